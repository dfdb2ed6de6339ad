package com.garrero.discover.modules.order

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h1800dp")
class MomentScienceJobsTest : OrderJobs("display-moment-science-ads") {

    private val ads = device.ads().adService!!

    /** The confirmation of an order at a restaurant with offers shows the ad server's offer with Yes and No. */
    @Test
    fun theConfirmationShowsTheOfferWithYesAndNo() {
        placeOrder().waitFor("A free month of streaming")
        assertTrue(device.screen(), device.shows("Yes, please") && device.shows("No, thanks"))
        assertTrue("${ads.calls}", "GET /pixel/o1" in ads.calls)
        device.tap("No, thanks").waitFor("Order #")
        assertTrue("${ads.calls}", "GET /beacon/no-thanks/o1" in ads.calls)
        assertFalse(device.screen(), device.shows("A free month of streaming"))
    }
}
