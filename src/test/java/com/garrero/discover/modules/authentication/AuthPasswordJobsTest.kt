package com.garrero.discover.modules.authentication

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: "Forgot password?" sends a code; the code and a new password sign in, and the new password holds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class AuthPasswordJobsTest {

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
    fun resetPasswordWithTheCodeSignsIn() {
        continueWithEmail("ada@example.com")
        device.waitFor("Forgot password?").tap("Forgot password?").tap("Send verification code")
        device.waitFor("Enter a new password for your account.")
            .typeIn("Verification code", lastCode()).typeIn("New password", "Password2!").tap("Send code")
        device.waitFor("Past orders")
        val accounts = device.server.api.accounts
        accounts.checkPassword(accounts.byEmail("ada@example.com")!!, "Password2!")
    }
}
