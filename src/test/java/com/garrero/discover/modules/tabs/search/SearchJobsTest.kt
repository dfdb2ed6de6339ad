package com.garrero.discover.modules.tabs.search

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Search tab from the launcher: autocomplete to a restaurant's menu, the cuisines picker, the results list. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class SearchJobsTest {

    private val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val device = Device(log = { requests += it })

    /** Runs what stopping the app posted, so Compose's one dispatcher per JVM still runs in the next test (see HomeJobsTest). */
    @After
    fun stop() = device.stop()

    @Test
    fun autocompleteOffersARestaurantThatOpensItsMenu() {
        device.launch().waitFor("Luigi's").settle(3000)
        device.tap("Search").waitFor("Search cuisine or restaurant")
        device.tap("Search cuisine or restaurant").type("Search cuisine or restaurant", "Saku")
        device.waitFor("Sakura Sushi").tap("Sakura Sushi")
        device.waitFor("Search Menu")
    }

    @Test
    fun topCuisinesPickerReRunsTheSearchWithThem() {
        device.launch().waitFor("Luigi's").settle(2000)
        device.tap("Search").waitFor("Top cuisines").tap("Cuisine").waitFor("Show results")
        device.tap("Italian").tap("Mexican").tap("Show results")
        device.waitFor("Cuisines (2)").waitFor("Taco Loco").waitFor("Luigi's")
        assertFalse(device.shows("Sakura"))
        assertTrue(requests.joinToString("\n"), requests.any { "/restaurant?" in it && "cuisines=Mexican%2CItalian" in it })
    }

    @Test
    fun resultsListIsTitledAndACardOpensTheMenu() {
        device.launch().waitFor("Top cuisines").settle(2000)
        // Pizza: a cuisine no restaurant card on Home names (a tap on a text goes to the last one drawn)
        device.tap("Pizza").waitFor("1 result").waitFor("Luigi's")
        assertTrue(device.shows("Pizza") && !device.shows("Top cuisines"))
        device.tap("Luigi's").waitFor("Search Menu").waitFor("Margherita Pizza")
    }
}
