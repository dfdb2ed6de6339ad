/*
 * Drives one signed-in session through the profile's help tree and then an order's help screens,
 * and checks the Intents that two taps fire: the SMS body's lines and the dialer's URI. Each
 * back() leaves one screen, so the number of back() calls matches how deep the previous branch
 * went.
 */
package com.garrero.discover.modules.help

import android.content.Intent
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The profile's help tree (remote config defaults) drills down; an order's help calls its restaurant (the
 * dialer) and texts support with the order's details (an SMS to the support number).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class HelpJobsTest {

    private val device = Device()

    @After
    fun stop() = device.stop()

    @Test
    fun helpDrillsDownCallsTheRestaurantAndTextsSupport() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Profile").waitFor("Get help").tap("Get help").waitFor("How can we help?")
        device.tap("My account").waitFor("I can't log in")
        // Two backs leave My account and the help tree, returning to the profile that shows Get
        // help.
        device.back().back().waitFor("Get help")

        device.tap("Orders").tap("#100001").waitFor("Help").tap("Help").waitFor("Problem with my order")
        device.tap("Problem with my order").waitFor("I was charged incorrectly").tap("I was charged incorrectly")
        val sms = device.waitFor("Text us at").tapForIntent("Text support", Intent.ACTION_SENDTO)
        // If the extra is missing it becomes an empty string, so the assertion fails on its
        // content instead of reading null.
        val body = sms.getStringExtra("sms_body").orEmpty()
        assertTrue(body, body.contains("Issue: I was charged incorrectly") && body.contains("Order number: 100001"))

        // Three backs climb from the text-support screen past the two help levels to the order,
        // whose Help reopens the tree.
        device.back().back().back().waitFor("Help").tap("Help").waitFor("My order isn't ready")
        device.tap("My order isn't ready").waitFor("Call the restaurant")
        val dial = device.tapForIntent("Call restaurant", Intent.ACTION_DIAL)
        // The restaurant's number must arrive as a tel: URI made only of digits.
        assertEquals("tel:2125550101", dial.dataString)
    }
}
