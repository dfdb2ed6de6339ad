package com.garrero.discover.modules.tabs.home

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Home tab from the launcher: feed and its refresh, fulfillment switch, filters, view all, cuisines, brand module and impact explainer. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1800dp")
class HomeJobsTest {

    private val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val device = Device(log = { requests += it })

    /** Runs what stopping the app posted: Compose's one dispatcher per JVM (AndroidUiDispatcher.Main) otherwise keeps a
     *  callback the next test's looper never runs, and no later test's Compose screen updates after its first frame. */
    @After
    fun stop() {
        System.clearProperty(IMPACT_FLAG)
        device.stop()
    }

    @Test
    fun homeFeedShowsHeaderCarouselsCuisinesAndAllRestaurants() {
        device.launch().waitFor("Luigi's")
        device.waitFor("Hi there").waitFor("Picking up near").waitFor("100 2nd Ave")
            .waitFor("Low-cost delivery").waitFor("Top cuisines").waitFor("All restaurants").waitFor("Sakura")
        requests.clear()
        device.pullDown("Luigi's").waitFor("Luigi's") // the pull to refresh asks the server for the feed again
        assertTrue(requests.joinToString("\n"), requests.any { "restaurant/facets" in it })
    }

    @Test
    fun deliveryWithoutAnAddressOpensTheAddressSearchAndTheFeedReloadsThere() {
        device.launch().waitFor("Luigi's").settle(3000)
        device.tap("Delivery").waitFor("Enter an address")
        requests.clear()
        device.type("Enter an address", "200 E 14th").waitFor("200 E 14th St").tap("200 E 14th St")
        device.waitFor("Delivering to").waitFor("200 E 14th St").waitFor("Luigi's")
        assertFalse(device.shows("Enter an address"))
        // the feed reloads for delivery to the chosen address
        assertTrue(requests.joinToString("\n"), requests.any { "/restaurant?does_deliver_to_point=1" in it && "o_lat=40.733" in it })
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

    @Test
    fun brandModuleCardOpensTheImpactExplainer() {
        System.setProperty(IMPACT_FLAG, "true")
        device.launch().waitFor("Good for you").waitFor("Order for pickup or delivery with lower fees.").waitFor("Your impact")
        device.tap("Good for you").waitFor("Sign up to see the impact of your orders.")
    }

    @Test
    fun impactExplainerSendsAGuestToSignUp() {
        System.setProperty(IMPACT_FLAG, "true")
        device.launch().waitFor("Your impact").tap("Your impact").waitFor("Sign up to see the impact of your orders.")
        device.tap("Sign up").waitFor("Continue with email")
        assertFalse(device.shows("Sign up to see the impact"))
    }

    private companion object {
        const val IMPACT_FLAG = "launchdarkly.flag.impact-pill-and-brand-module"
    }
}
