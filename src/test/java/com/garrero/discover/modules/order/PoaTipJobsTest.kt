package com.garrero.discover.modules.order

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class PoaTipJobsTest : OrderJobs("post-order-adjustment-tipping") {
    /** Raising the tip of an open order: the server takes it, a toast says so and the order shows it. */
    @Test
    fun raisingTheTipUpdatesTheOrder() {
        signedIn()
        val order = currentOrder(60)
        device.tap("Orders").tap("#200001").waitFor("Increase tip").tap("Increase tip").waitFor("Update tip")
        device.tap("20%").tap("Update tip").waitFor("Order #200001")
        assertEquals("Tip updated", ShadowToast.getTextOfLatestToast())
        assertEquals(Math.round(order.priced.subtotal * 20) / 100.0, order.tip, 0.001)
        device.waitFor("Order summary").scrollTo("$%.2f".format(order.total))
    }
}
