package com.garrero.discover.modules.tabs.profile

import org.junit.Assert.assertTrue
import org.junit.Test

/** J55: the signed-in menu's Log out, confirmed, signs out on the server (S6) and the profile shows the guest menu. */
class ProfileLogoutJobsTest : ProfileJobs() {
    @Test
    fun logOutShowsTheGuestMenu() {
        profile().tap("Log out").waitFor("Log out?")
        device.tap("Log out").waitFor("Log in or sign up")
        val logout = { requests.any { it.startsWith("server: POST /customer/logout -> 200") } }
        repeat(10) { if (!logout()) device.settle(200) } // the server logs a request once it has answered it
        assertTrue(requests.toString(), logout())
        assertTrue(device.shows("Get help") && device.shows("Legal") && !device.shows("Account settings"))
    }
}
