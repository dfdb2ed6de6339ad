package com.garrero.discover.modules.restaurantMenu

import android.content.Intent
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.garrero.stubs.links.startLinkService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The menu's jobs from the launcher: Home, tap "Luigi's", then what the menu offers. One job a class: each class
 * runs in a fresh JVM, as a second launch in one JVM meets the first's leftover static state (the menu stays on its
 * placeholders: the restaurant and cart never arrive).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
abstract class MenuJobs {

    protected val device = Device()
    protected val links = startLinkService().apply { trustIt() }

    init {
        System.setProperty("launchdarkly.flag.share-sheet-on-menu", "true")
    }

    @After
    fun stop() {
        device.stop()
        links.stop()
    }

    protected fun openMenu() = device.launch().waitFor("Luigi's").tap("Luigi's").waitFor("Garlic Knots")

}

class MenuJobsTest : MenuJobs() {
    /** J23: the menu lists the restaurant's items with the order's fulfillment, and stays on top. */
    @Test
    fun menuShowsItsItemsAndFulfillment() {
        openMenu()
        assertTrue(device.screen(), device.shows("Spaghetti Pomodoro") && device.shows("Pickup · 100 2nd Ave"))
        device.settle(1000)
        assertTrue(device.screen(), device.shows("Margherita Pizza") && device.shows("Fees"))
    }

}

class MenuShareJobsTest : MenuJobs() {
    /** J25: the share icon opens the share sheet with the restaurant's text and the link service's link. */
    @Test
    fun shareOpensTheShareSheetWithTheLink() {
        openMenu()
        val chooser = device.tapForIntent("Share Icon", Intent.ACTION_CHOOSER)
        @Suppress("DEPRECATION")
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("Order from Luigi's\n${links.base}luigis_r1", text)
    }

}

class MenuFeesJobsTest : MenuJobs() {
    /** J29: the fees link lists the restaurant's fees and closes. */
    @Test
    fun feesListTheRestaurantsFees() {
        openMenu().tap("Fees").waitFor("About fees")
        assertTrue(device.screen(), device.shows("Service fee"))
        device.tap("Close")
        assertFalse(device.shows("About fees"))
    }

}

class MenuInfoJobsTest : MenuJobs() {
    /** J31: restaurant info shows the address, phone and hours; directions open a map. */
    @Test
    fun restaurantInfoShowsAddressHoursAndDirections() {
        openMenu().tap("Info").waitFor("Get directions")
        assertTrue(device.screen(), device.shows("New York, NY 10003") && device.shows("(212) 555-0101") && device.shows("Sunday"))
        assertEquals("geo", device.tapForIntent("Get directions", Intent.ACTION_VIEW).data?.scheme)
    }
}
