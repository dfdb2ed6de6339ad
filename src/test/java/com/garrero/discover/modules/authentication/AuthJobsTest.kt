package com.garrero.discover.modules.authentication

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J6–J8 from the Orders tab's "Log in": the landing, the email router, then the password; signed in, the sheets close
 * and Orders no longer asks to log in. Signup (J9, J10) and the password reset (J11) have a class each (AuthSignupJobsTest,
 * AuthPasswordJobsTest): statics left by one launch in a JVM keep the next launch's Orders tab from filling in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class AuthJobsTest {

    private val log = ArrayList<String>()
    private val device = Device(log = { log += it })

    @After
    fun stop() = device.stop()

    private fun continueWithEmail(address: String) {
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Log in").waitFor("Continue with email").tap("Continue with email")
        device.typeIn("Email", address).tap("Next")
    }

    @Test
    fun passwordLoginShowsTheOrders() {
        continueWithEmail("ada@example.com")
        device.waitFor("Forgot password?").typeIn("Password", "Password1!").tap("Next")
        device.settle(3000)
        assertFalse(device.screen(), device.shows("Forgot password?") || device.shows("Log in to see your orders."))
        assertTrue(log.toString(), "server: session for ada@example.com" in log)
    }
}
