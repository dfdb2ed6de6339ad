package com.garrero.discover.modules.authentication

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J57 (with J10's phone flow): Account settings → phone → a code to the new number → settings show the number. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class AuthPhoneJobsTest {

    private val log = ArrayList<String>()
    private val device = Device(log = { log += it })

    @After
    fun stop() = device.stop()

    private fun codes() = log.mapNotNull { Regex("OTP (\\d{6}) for").find(it)?.groupValues?.get(1) }

    @Test
    fun updatePhoneWithTheCodeShowsTheNewNumber() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Profile").waitFor("Account settings").tap("Account settings").waitFor("Phone number")
        device.tap("Phone number").waitFor("Update phone number").type("Mobile number", "2125550199").tap("Update phone number")
        device.waitFor("Verify your account")
        repeat(50) { if (codes().isEmpty()) device.settle(200) }
        device.type("[]", codes().last()).waitFor("(212) 555-0199")
        assertEquals("2125550199", device.server.api.accounts.byEmail("ada@example.com")!!.phone)
    }
}
