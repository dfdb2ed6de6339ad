package com.garrero.discover.modules.order

import org.junit.Test

class ReorderJobsTest : OrderJobs() {
    /** J49: reordering a past order whose Lasagna is off the menu explains what is left out, then fills the cart. */
    @Test
    fun reorderExplainsUnavailableItemsThenOpensTheMenuWithTheCart() {
        signedIn().tap("Orders").tap("#100003").waitFor("Reorder")
        device.tap("Reorder").waitFor("Items unavailable").waitFor("Lasagna")
        device.tap("Reorder").waitFor("Garlic Knots").waitFor("Review order")
    }
}
