package com.garrero.discover.modules.tabs.profile

import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.zalrofen.models.Authentication
import dagger.hilt.internal.GeneratedComponentManagerHolder
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/** The profile tab's jobs from the launcher, signed in as the seeded customer (J56, J58, J59 in part). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
// Account settings first: run after another test of this JVM, its profile never shows (state left over from the
// earlier app; not found yet)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ProfileJobsTest {

    private val device = Device()
    private val ada get() = device.server.api.accounts.byEmail("ada@example.com")!!

    @After
    fun stop() = device.stop()

    /** Signs in as the password sheet does (its UI is the auth jobs'), then opens the profile tab. */
    private fun profile(): Device {
        device.launch().waitFor("Luigi's")
        val component = (device.app as GeneratedComponentManagerHolder).generatedComponent()
        val users = component.javaClass.getDeclaredField("provideUserRepositoryProvider").apply { isAccessible = true }
            .get(component) as Provider<*>
        (users.get() as UserRepository).login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet()
        return device.tap("Profile").waitFor("Account settings")
    }

    @Test
    fun accountSettingsSaveTheName() {
        profile().tap("Account settings").waitFor("[ada@example.com]")
        device.type("[Ada]", "Augusta").tap("Save").waitFor("Log out")
        assertEquals("Augusta", ada.firstName)
    }

    @Test
    fun legalListsTheDocumentsAndOpensOneInTheAppsBrowser() {
        profile().tap("Legal").waitFor("Privacy policy")
        // the manifest's links (kept by the splash) add the privacy-choice and account-deletion pages
        assertTrue(device.shows("Do not sell my personal information") && device.shows("Delete my account"))
        device.tap("Terms of use").settle(2000)
        val pages = device.roots().mapNotNull { find(it) { v -> v is WebView } as WebView? }
        assertEquals(1, pages.size)
    }

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view else
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    @Test
    fun savedCardsListTheCardAndOpenAddCard() {
        profile().tap("Payment methods").waitFor("•••• 4242")
        device.tap("Add card").waitFor("Card number")
        assertTrue(device.shows("Expiration date") && device.shows("ZIP code"))
    }
}
