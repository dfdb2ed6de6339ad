package com.garrero.discover.modules.authentication

import org.junit.Assert.assertNotNull
import org.junit.Test

/** An unknown email signs up, verified with the code from the server's log; signed in, Orders is empty. */
class AuthSignupJobsTest : AuthJobs() {

    @Test
    fun signupIsVerifiedWithTheCode() {
        continueWithEmail("grace@example.com")
        device.waitFor("Sign up").type("First name", "Grace").type("Last name", "Hopper")
            .type("Mobile number", "2125550123").tap("Next")
        device.waitFor("Verify your account").type("[]", lastCode())
        device.waitFor("You have no orders yet.")
        assertNotNull(device.server.api.accounts.byEmail("grace@example.com"))
    }
}
