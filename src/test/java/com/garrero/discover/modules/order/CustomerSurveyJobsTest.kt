/*
 * Places a first order with the survey's content given as JSON in a system property, answers its
 * one emoji prompt and closes the thanks page.
 */
package com.garrero.discover.modules.order

import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w411dp-h1800dp")
class CustomerSurveyJobsTest : OrderJobs("csat-first-order-enable-disable") {
    /**
     * The property is set in the constructor, so the value is in place before the test launches
     * the app.
     */
    init {
        System.setProperty("launchdarkly.flag.csat-first-order", """{"id":"s1","title":"Your first order",
            "completion_prompt":"Thanks for telling us!","form_prompts":[{"type":"emoji","title":"How was ordering?",
            "positive_response":"Great","negative_response":"Not great"}]}""")
    }

    /** The first order's confirmation asks how ordering went (the survey's pages), then thanks and closes. */
    @Test
    fun theFirstOrderAsksHowOrderingWent() {
        placeOrder().waitFor("Order #").waitFor("Your first order").tap("Great").waitFor("Thanks for telling us!")
        device.tap("Back")
        assertFalse(device.screen(), device.shows("Your first order"))
    }
}
