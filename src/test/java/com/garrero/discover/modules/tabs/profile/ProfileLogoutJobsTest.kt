package com.garrero.discover.modules.tabs.profile

import com.garrero.discover.services.ui.views.ModalUtils
import org.junit.Assert.assertTrue
import org.junit.Test

/** The signed-in menu's Log out, confirmed, signs out on the server and the profile shows the guest menu. */
class ProfileLogoutJobsTest : ProfileJobs() {
    @Test
    fun logOutShowsTheGuestMenu() {
        profile().tap("Log out").waitFor("Log out?")
        device.tap("Log out").waitFor("Log in or sign up")
        // a request that came through the device's proxy selector is logged with its whole URL
        assertTrue(requests.toString(), requests.any { it.startsWith("server: POST ") && it.endsWith("/customer/logout -> 200") })
        assertTrue(device.shows("Get help") && device.shows("Legal") && !device.shows("Account settings"))
    }

    @Test
    fun anotherInfoModalWaitsUntilThePromptCloses() {
        profile().tap("Log out").waitFor("Log out?")
        ModalUtils.displayInfoModal(device.activity!!, title = "Another modal")
        assertTrue(!device.settle(500).shows("Another modal"))
        device.tap("Cancel")
        Thread.sleep(1000) // the row takes no second tap within a second of this machine's time (its debounce)
        device.tap("Log out").waitFor("Log out?")
    }
}
