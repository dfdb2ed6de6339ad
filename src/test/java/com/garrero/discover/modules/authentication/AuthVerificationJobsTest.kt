package com.garrero.discover.modules.authentication

import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * On the verification screen, "verify with email" sends a code to the other channel and "Resend code" (after its
 * 30 s, which the server keeps too) a new one; the newest code from the server's log verifies.
 */
class AuthVerificationJobsTest : AuthJobs() {

    @Test
    fun switchChannelThenResendAndTheNewCodeVerifies() {
        continueWithEmail("grace@example.com")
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
