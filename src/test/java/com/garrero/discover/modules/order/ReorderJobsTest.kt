package com.garrero.discover.modules.order

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ReorderJobsTest : OrderJobs() {
    /** Reordering a past delivery whose Lasagna is off the menu explains what is left out, then fills the cart with
     *  the rest and the order's delivery address, which checkout prices and the placed order carries with the
     *  instructions added at checkout, which its screen shows. */
    @Test
    fun reorderExplainsUnavailableItemsThenOpensTheMenuWithTheCart() {
        signedIn().tap("Orders").tap("#100003").waitFor("Reorder")
        device.tap("Reorder").waitFor("Items unavailable").waitFor("Lasagna")
        device.tap("Reorder").waitFor("Garlic Knots").waitFor("Review order").waitFor("Delivery · 10 Stuyvesant St")
        // Luigi's fee up to 1.5 mi
        device.tap("Review order").waitFor("Delivery · 10 Stuyvesant St").waitFor("$1.99")
        assertFalse(device.screen(), device.shows("Add a delivery address."))
        device.tap("Add instructions").type("Delivery instructions", "Ring the top bell").tap("Confirm address")
        device.waitFor("Ring the top bell").tap("Place order").waitFor("Status: Submitted").waitFor("Delivery instructions")
        assertTrue(device.screen(), device.shows("Ring the top bell"))
        val address = api.ordersOf("c1").first().deliveryAddress
        assertEquals("10 Stuyvesant St|Ring the top bell", "${address?.streetAddress1}|${address?.deliveryInstructions}")
    }
}
