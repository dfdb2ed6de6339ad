package com.garrero.discover.modules.tabs.search

import android.os.Looper
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Search tab from the launcher (J20): autocomplete to a restaurant's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class SearchJobsTest {

    private val device = Device()

    /** Runs what stopping the app posted, so Compose's one dispatcher per JVM still runs in the next test (see HomeJobsTest). */
    @After
    fun stop() {
        device.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun autocompleteOffersARestaurantThatOpensItsMenu() {
        device.launch().waitFor("Luigi's").settle(3000)
        device.tap("Search").waitFor("Search cuisine or restaurant")
        device.tap("Search cuisine or restaurant").type("Search cuisine or restaurant", "Saku")
        device.waitFor("Sakura Sushi").tap("Sakura Sushi")
        device.waitFor("Search Menu")
    }
}
