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
 * With the flag `authentication-google` on: "Continue with Google" asks the sign-in client for an account; the
 * device's account chooser answers with a signed-in account with an ID token, which signs in at the server (social
 * login), and the sheets close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class AuthGoogleJobsTest {

    init {
        System.setProperty("launchdarkly.flag.authentication-google", "true")
    }

    private val log = ArrayList<String>()
    private val device = Device(log = { log += it })

    @After
    fun stop() {
        device.stop()
        System.clearProperty("launchdarkly.flag.authentication-google")
    }

    @Test
    fun googleAccountSignsIn() {
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Log in").waitFor("Continue with Google")
        device.tap("Continue with Google").google("ada@example.com")
        assertTrue(log.toString(), log.any { it.contains("customer/social-login -> 200") })
        assertFalse(device.screen(), device.shows("Continue with Google") || device.shows("Log in to see your orders."))
    }
}
