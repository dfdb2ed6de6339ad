/*
 * Signs in, changes the phone from account settings and verifies it with the code the server
 * logged; the server's account must then hold the bare digits.
 */
package com.garrero.discover.modules.authentication

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** Account settings → phone → a code to the new number → settings show the number. */
@Config(qualifiers = "w411dp-h1200dp")
class AuthPhoneJobsTest : AuthJobs() {

    @Test
    fun updatePhoneWithTheCodeShowsTheNewNumber() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        device.tap("Profile").waitFor("Account settings").tap("Account settings").waitFor("Phone number")
        device.tap("Phone number").waitFor("Update phone number").type("Mobile number", "2125550199").tap("Update phone number")
        device.waitFor("Verify your account")
        // Waits up to fifty 200 ms settles for a logged code, since lastCode calls last(), which
        // throws on an empty list.
        repeat(50) { if (codes().isEmpty()) device.settle(200) }
        device.type("[]", lastCode()).waitFor("(212) 555-0199")
        assertEquals("2125550199", device.server.api.accounts.byEmail("ada@example.com")!!.phone)
    }
}
