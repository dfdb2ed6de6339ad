package com.garrero.discover.modules.locationSearch

import org.junit.Assert.assertEquals
import org.junit.Test

class ConfirmAddressJobsTest : LocationJobs() {

    /** Signed in, an address found and confirmed with its unit and delivery instructions is saved on the server. */
    @Test
    fun confirmedAddressIsSavedOnTheServer() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Profile").waitFor("Saved delivery addresses").tap("Addresses").waitFor("10 Stuyvesant St").tap("Add address")
        search("200 E 14th", "200 E 14th St, New York")
        device.waitFor("Unit").type("Unit", "4B").type("Delivery instructions", "Ring twice").tap("Confirm address").settle(1000)
        val saved = device.server.api.profile("c1").addresses.map { it.address }.last()
        assertEquals("200 E 14th St|4B|Ring twice", "${saved.streetAddress1}|${saved.streetAddress2}|${saved.deliveryInstructions}")
    }
}
