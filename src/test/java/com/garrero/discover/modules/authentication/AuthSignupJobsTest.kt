package com.garrero.discover.modules.authentication

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J9, J10: an unknown email signs up, verified with the code from the server's log; signed in, Orders is empty. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class AuthSignupJobsTest {

    private val log = ArrayList<String>()
    private val device = Device(log = { log += it })

    @After
    fun stop() = device.stop()

    private fun lastCode() = log.mapNotNull { Regex("OTP (\\d{6}) for").find(it)?.groupValues?.get(1) }.last()

    private fun continueWithEmail(address: String) {
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Log in").waitFor("Continue with email").tap("Continue with email")
        device.typeIn("Email", address).tap("Next")
    }

    @Test
    fun signupIsVerifiedWithTheCode() {
        continueWithEmail("grace@example.com")
        device.waitFor("Sign up").typeIn("First name", "Grace").typeIn("Last name", "Hopper")
            .typeIn("Mobile number", "2125550123").tap("Next")
        device.waitFor("Verify your account").typeIn("[]", lastCode())
        device.waitFor("You have no orders yet.")
        assertNotNull(device.server.api.accounts.byEmail("grace@example.com"))
    }
}
