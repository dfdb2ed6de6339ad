package com.garrero.discover.modules.checkout

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Checkout from the launcher: Home → Luigi's → add Garlic Knots → review order → checkout and its sheets. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class CheckoutJobsTest {

    private val device = Device(log = ::println)

    @After
    fun stop() = device.stop()

    private fun openCheckout(): Device {
        device.launch().waitFor("Luigi's")
        device.tap("Luigi's").waitFor("Garlic Knots")
        device.tap("Garlic Knots").waitFor("Add")
        device.tap("Add").waitFor("Review order")
        return device.tap("Review order").waitFor("Place order")
    }

    /** J37 as a guest: the cart is validated and totalled, and an order without a card asks the guest to log in. */
    @Test
    fun guestReviewsTheCartAndIsAskedToLogInToPlaceIt() {
        openCheckout().waitFor("Subtotal").waitFor("$6.00").waitFor("$6.86")
        device.tap("Place order").waitFor("Continue with email")
    }
}
