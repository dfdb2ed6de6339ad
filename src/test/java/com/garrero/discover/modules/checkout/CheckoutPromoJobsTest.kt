package com.garrero.discover.modules.checkout

import org.junit.Assert.assertTrue
import org.junit.Test

class CheckoutPromoJobsTest : CheckoutJobs() {
    /** A refused code shows its error in the sheet; a valid one, applied from the same sheet, closes it and
     *  takes its discount off the total. */
    @Test
    fun aRefusedCodeThenAValidOneIsApplied() {
        openCheckout(signedIn = true).tap("Add promo code").waitFor("Add promo")
        device.type("Promo code", "NOPE").tap("Apply").waitFor("That promo code isn't valid.")
        Thread.sleep(1000) // the button takes no second tap within a second of this machine's time (its debounce)
        device.type("Promo code", "WELCOME10").tap("Apply").waitFor("Code WELCOME10")
        assertTrue(device.screen(), device.shows("-$0.60") && device.shows("$6.17"))
    }
}
