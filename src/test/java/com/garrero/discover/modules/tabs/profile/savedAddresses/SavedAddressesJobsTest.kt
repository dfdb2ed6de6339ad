/*
 * Drives the app from launch and sign-in to the profile's saved addresses, edits the one address
 * through its confirm sheet, then swipes it away. After each change it checks the stub server's
 * stored profile, so it tests what was saved and not only what the screen shows.
 */
package com.garrero.discover.modules.tabs.profile.savedAddresses

import com.garrero.discover.modules.locationSearch.LocationJobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The device, the sign-in helper and the stub server come from LocationJobs.
 */
class SavedAddressesJobsTest : LocationJobs() {

    /** The saved addresses list, an edit through the confirm sheet, and a swipe that deletes. */
    @Test
    fun listEditAndSwipeToDelete() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Profile").waitFor("Saved delivery addresses").tap("Addresses").waitFor("Home - 10 Stuyvesant St")
        device.tap("10 Stuyvesant St").waitFor("Unit").type("Unit", "2F").tap("Confirm address").waitFor("10 Stuyvesant St 2F")
        // single() throws unless exactly one address is stored, so this also fails if the edit
        // added a second address instead of changing the first.
        assertEquals("2F", device.server.api.profile("c1").addresses.single().address.streetAddress2)
        device.touch("10 Stuyvesant St", -0.9f).waitFor("You have no saved addresses yet.")
        // The stored list must be empty as well as the screen, so the swipe sent a delete and did
        // not only hide the row.
        assertTrue(device.server.api.profile("c1").addresses.isEmpty())
    }
}
