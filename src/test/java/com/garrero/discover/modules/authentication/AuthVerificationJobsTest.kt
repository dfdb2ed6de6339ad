package com.garrero.discover.modules.authentication

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J10: on the verification screen, "verify with email" sends a code to the other channel and "Resend code" (after its
 * 30 s, which the server keeps too) a new one; the newest code from the server's log verifies.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class AuthVerificationJobsTest {

    private val log = ArrayList<String>()
    private val device = Device(log = { log += it })

    @After
    fun stop() = device.stop()

    private fun codes() = log.mapNotNull { Regex("OTP (\\d{6}) for (\\S+)").find(it)?.groupValues?.let { g -> g[1] to g[2] } }

    @Test
    fun switchChannelThenResendAndTheNewCodeVerifies() {
        device.launch().waitFor("Luigi's")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Log in").waitFor("Continue with email").tap("Continue with email")
        device.type("Email", "grace@example.com").tap("Next")
        device.waitFor("Sign up").type("First name", "Grace").type("Last name", "Hopper")
            .type("Mobile number", "2125550123").tap("Next")
        device.waitFor("Verify your account").tap("Verify with email instead")
        device.waitFor("g****@example.com")
        Thread.sleep(30_500)
        device.settle(500)
        check(!device.shows("Resend code in")) { device.screen() }
        device.tap("Resend code")
        repeat(50) { if (codes().size < 3) device.settle(200) }
        check(codes().size == 3) { log.toString() }
        val (code, to) = codes().last()
        check(to == "grace@example.com") { log.toString() }
        device.type("[]", code).waitFor("You have no orders yet.")
        assertNotNull(device.server.api.accounts.byEmail("grace@example.com"))
    }
}
