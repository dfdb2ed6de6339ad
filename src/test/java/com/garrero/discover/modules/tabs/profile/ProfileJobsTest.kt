package com.garrero.discover.modules.tabs.profile

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile tab's jobs from the launcher, signed in as the seeded customer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
// One test a class: run after another test of this JVM, the profile never shows (state left over from the earlier
// app; not found yet), and jobs test classes each get a fresh JVM
abstract class ProfileJobs {

    /** What the server was asked, a line a request ("POST /customer/logout -> 200"). */
    protected val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    protected val device = Device(log = { requests += it })
    protected val ada get() = device.server.api.accounts.byEmail("ada@example.com")!!

    @After
    fun stop() = device.stop()

    /** Signs in as the password sheet does (its UI is the auth jobs'), then opens the profile tab. */
    protected fun profile(): Device {
        device.launch().waitFor("Luigi's")
        device.signIn()
        return device.tap("Profile").waitFor("Account settings")
    }

    protected fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
}

class ProfileJobsTest : ProfileJobs() {
    @Test
    fun accountSettingsSaveTheName() {
        profile().tap("Account settings").waitFor("[ada@example.com]")
        device.type("[Ada]", "Augusta").tap("Save").waitFor("Log out")
        assertEquals("Augusta", ada.firstName)
    }
}

class ProfileCardsJobsTest : ProfileJobs() {
    /** A card added through the sheet joins the list and the server; the seeded card swiped away is removed. */
    @Test
    fun savedCardsAddOneAndSwipeOneAway() {
        profile().tap("Payment methods").waitFor("•••• 4242")
        device.tap("Add card").waitFor("Card number")
        // the card number last: the sheet focuses its field after 250 ms of real time (a coroutine delay, off the
        // looper's clock); set before that, the focus lands before the new text's layout and Compose throws
        device.type("ZIP code", "10003").type("CVC", "123").type("Expiration date", "1230")
            .type("Card number", "4111111111111111").tap("Save").waitFor("•••• 1111")
        assertEquals(setOf("4242", "1111"), device.server.api.profile(ada.id!!).cards.map { it.lastFour }.toSet())
        device.touch("•••• 4242", -0.8f).settle(1500)
        assertEquals(listOf("1111"), device.server.api.profile(ada.id!!).cards.map { it.lastFour })
        assertTrue(!device.shows("•••• 4242"))
    }
}
