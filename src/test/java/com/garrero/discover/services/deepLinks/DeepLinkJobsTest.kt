package com.garrero.discover.services.deepLinks

import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A link the app is launched with opens its screen; here a route in the intent's extras (as push payloads carry).
 * The other formats have a class each (DeepLinkUriJobsTest, DeepLinkBranchJobsTest): statics left by one launch in a
 * JVM keep the next launch's tab screens from filling in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class DeepLinkJobsTest {

    private val device = Device().links()

    @After
    fun stop() = device.stop()

    @Test
    fun routeExtrasOpenTheMenu() {
        device.launch(device.launcherIntent().putExtra("route", "menu").putExtra("restaurant_id", "102"))
        device.waitFor("Search Menu").waitFor("20 E 23rd St")
    }
}
