package com.garrero.discover.modules.order

import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h1800dp")
class PostPurchaseJobsTest : OrderJobs("post-purchase-impact-score") {
    /** Placing an order celebrates what it kept with the restaurant, then opens the order. */
    @Test
    fun placingAnOrderCelebratesThenOpensTheOrder() {
        placeOrder().waitFor("Ada, your order kept").waitFor("with Luigi's")
        val id = api.ordersOf("c1").first().id
        // the arrow above "View order" (its timer would open the order too)
        device.tap("ButtonTimerArrow").waitFor("Order #$id")
    }
}
