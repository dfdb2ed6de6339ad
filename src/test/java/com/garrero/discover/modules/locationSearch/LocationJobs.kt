package com.garrero.discover.modules.locationSearch

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The location and order-option jobs from the launcher. One job a class: each class runs in a fresh JVM, as a second
 * launch in one JVM meets the first's leftover static state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
abstract class LocationJobs {

    val device = Device().touchMode()

    @After
    fun stop() = device.stop()

    fun openMenu() = device.launch().waitFor("Luigi's").tap("Luigi's").waitFor("Garlic Knots")

    /** Types [query] into the location search and taps its suggestion [suggestion]. */
    fun search(query: String, suggestion: String) {
        device.waitFor("Enter an address").type("Enter an address", query).waitFor(suggestion)
        device.tap(suggestion)
    }
}
