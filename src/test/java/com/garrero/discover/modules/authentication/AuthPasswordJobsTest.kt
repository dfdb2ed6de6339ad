package com.garrero.discover.modules.authentication

import org.junit.Test

/** "Forgot password?" sends a code; the code and a new password sign in, and the new password holds. */
class AuthPasswordJobsTest : AuthJobs() {

    @Test
    fun resetPasswordWithTheCodeSignsIn() {
        continueWithEmail("ada@example.com")
        device.waitFor("Forgot password?").tap("Forgot password?").tap("Send verification code")
        device.waitFor("Enter a new password for your account.")
            .type("Verification code", lastCode()).type("New password", "Password2!").tap("Send code")
        device.waitFor("Past orders")
        val accounts = device.server.api.accounts
        accounts.checkPassword(accounts.byEmail("ada@example.com")!!, "Password2!")
    }
}
