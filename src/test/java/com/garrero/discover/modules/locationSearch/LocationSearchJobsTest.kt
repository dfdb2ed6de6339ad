/*
 * Changes Home's location twice: first to a searched address, then to the device's offered
 * location, whose street must replace the searched one in the header.
 */
package com.garrero.discover.modules.locationSearch

import org.junit.Assert.assertTrue
import org.junit.Test

class LocationSearchJobsTest : LocationJobs() {

    /** Home's location search finds a typed address, and offers the device's current location. */
    @Test
    fun searchedAddressThenCurrentLocation() {
        device.launch().waitFor("Luigi's").tap("Change location").waitFor("Current location")
        search("200 E 14th", "200 E 14th St, New York")
        device.waitFor("Picking up near")
        assertTrue(device.screen(), device.shows("200 E 14th St"))
        // The second change must drop the first, so only the new street is shown.
        device.tap("Change location").waitFor("Current location").tap("100 2nd Ave").waitFor("Picking up near")
        assertTrue(device.screen(), device.shows("100 2nd Ave") && !device.shows("200 E 14th St"))
    }
}
