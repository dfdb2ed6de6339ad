package com.garrero.discover.modules.orderOption

import com.garrero.discover.modules.locationSearch.LocationJobs
import org.junit.Test

class OrderTypeJobsTest : LocationJobs() {

    /** Delivery to an address out of range is refused; one in range is taken, and the menu shows it. */
    @Test
    fun deliveryToAnAddressInRange() {
        openMenu().tap("Pickup · 100 2nd Ave").waitFor("Pickup location")
        device.tap("Delivery")
        search("1 State St", "Albany")
        device.waitFor("Unit").tap("Confirm address")
        device.tap("Update").waitFor("This address is outside the delivery area.")
        device.touch("Search for an address")
        search("200 E 14th", "200 E 14th St")
        device.waitFor("Unit").tap("Confirm address")
        device.tap("Update").waitFor("Delivery · 200 E 14th St")
    }
}
