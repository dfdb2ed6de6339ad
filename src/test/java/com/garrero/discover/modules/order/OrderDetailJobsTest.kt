package com.garrero.discover.modules.order

import org.junit.Assert.assertTrue
import org.junit.Test

class OrderDetailJobsTest : OrderJobs() {
    /** An order's status, items and totals; the status moves on as the restaurant takes the order. */
    @Test
    fun orderDetailShowsTheOrderAndItsLiveStatus() {
        signedIn()
        val order = currentOrder()
        device.tap("Orders").tap("#200001").waitFor("Status: Submitted")
        assertTrue(device.screen(), device.shows("Margherita Pizza") && device.shows("Card ending in 4242"))
        while (api.status(order).second == 0) Thread.sleep(200)
        device.pullDown("Status").waitFor("Status: Accepted")
        device.scrollTo("Total").scrollTo("$%.2f".format(order.total))
    }
}
