/*
 * Sets the reorder-on-Home flag as a system property, signs in, then launches, so Home shows the
 * customer's past orders. Tapping a card opens its order, and View all opens the orders tab with
 * the others. The property is cleared after each test, before the device stops, so it does not
 * carry into later tests in the same JVM.
 */
package com.garrero.discover.modules.tabs.home

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Order again from Home, signed in as the seeded customer with the flag test-reorder-on-home on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class HomeOrderAgainJobsTest {

    private val device = Device()

    @After
    fun stop() {
        System.clearProperty(FLAG)
        device.stop()
    }

    @Test
    fun orderAgainCardOpensTheOrderAndViewAllTheOrdersTab() {
        System.setProperty(FLAG, "true")
        device.signIn()
        device.launch().waitFor("Margherita Pizza")
        device.tap("Margherita Pizza").waitFor("Order #100001").waitFor("Reorder")
        device.back().waitFor("Order again").tapDescribed("View all").waitFor("Past orders")
        assertTrue(device.shows("#100002") && device.shows("#100003"))
    }

    private companion object {
        const val FLAG = "launchdarkly.flag.test-reorder-on-home"
    }
}
