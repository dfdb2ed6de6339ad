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
 * The sign-in jobs from the launcher, one job a class (signup, its verification, the password reset and the phone have
 * a class each): statics left by one launch in a JVM keep the next launch's Orders tab from filling in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
abstract class AuthJobs {

    protected val log = ArrayList<String>()
    protected val device = Device(log = { log += it })

    @After
    fun stop() = device.stop()

    /** The one-time codes in the server's log, oldest first, with where each went. */
    protected fun codes() = log.mapNotNull { Regex("OTP (\\d{6}) for (\\S+)").find(it)?.groupValues?.let { g -> g[1] to g[2] } }

    protected fun lastCode() = codes().last().first

    /** From the Orders tab's "Log in", the email router with [address]. */
    protected fun continueWithEmail(address: String) {
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Log in").waitFor("Continue with email").tap("Continue with email")
        device.type("Email", address).tap("Next")
    }
}

/**
 * From the Orders tab's "Log in": the landing, the email router, then the password; signed in, the sheets close
 * and Orders no longer asks to log in.
 */
class AuthJobsTest : AuthJobs() {

    @Test
    fun passwordLoginShowsTheOrders() {
        continueWithEmail("ada@example.com")
        device.waitFor("Forgot password?").type("Password", "Password1!").tap("Next")
        device.settle(3000)
        assertFalse(device.screen(), device.shows("Forgot password?") || device.shows("Log in to see your orders."))
        assertTrue(log.toString(), "server: session for ada@example.com" in log)
    }
}
