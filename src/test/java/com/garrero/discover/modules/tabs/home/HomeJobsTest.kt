package com.garrero.discover.modules.tabs.home

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The Home tab from the launcher (J12-J19): feed, fulfillment switch, filters, view all, cuisines. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class HomeJobsTest {

    private val device = Device()

    /** Runs what stopping the app posted: Compose's one dispatcher per JVM (AndroidUiDispatcher.Main) otherwise keeps a
     *  callback the next test's looper never runs, and no later test's Compose screen updates after its first frame. */
    @After
    fun stop() {
        device.stop()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeFeedShowsHeaderCarouselsCuisinesAndAllRestaurants() {
        device.launch().waitFor("Luigi's")
        device.waitFor("Hi there").waitFor("Picking up near").waitFor("100 2nd Ave")
            .waitFor("Low-cost delivery").waitFor("Top cuisines").waitFor("All restaurants").waitFor("Sakura")
    }

    @Test
    fun deliveryWithoutAnAddressOpensTheAddressSearch() {
        device.launch().waitFor("Luigi's").settle(3000)
        device.tapClickable("Delivery").waitFor("Enter an address")
    }

    @Test
    fun promoFilterLeavesOnlyRestaurantsWithAPromo() {
        device.launch().waitFor("All restaurants").settle(3000)
        device.tap("Filter").waitFor("Promo available")
        device.tap("Promo available").tap("Apply")
        device.settle(2000)
        device.waitFor("Taco Loco")
        assertFalse(device.shows("Sakura"))
    }

    @Test
    fun viewAllOpensTheCollection() {
        device.launch().waitFor("Low-cost delivery").settle(3000)
        device.tap("Low-cost delivery")
        device.waitFor("Luigi's")
        assertFalse(device.shows("Top cuisines"))
    }

    @Test
    fun topCuisineOpensItsResults() {
        device.launch().waitFor("Top cuisines").settle(3000)
        device.tap("Mexican")
        device.waitFor("Taco Loco")
        assertFalse(device.shows("Luigi's"))
    }
}
