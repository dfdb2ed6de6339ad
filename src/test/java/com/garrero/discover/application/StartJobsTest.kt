package com.garrero.discover.application

import com.garrero.discover.modules.main.MainActivity
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start from the launcher: the splash boots the app against the API server replacement and hands over to the tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class StartJobsTest {

    private val device = Device()

    @After
    fun stop() = device.stop()

    @Test
    fun splashFindsTheLocationAndOpensHomeWithRestaurants() {
        device.launch(settleMillis = 0)
        assertTrue("${device.activity}", device.activity is SplashActivity)
        device.waitFor("Luigi's")
        assertTrue(device.activity is MainActivity)
    }

    @Test
    fun theFourTabsSwitch() {
        device.launch().waitFor("Luigi's")
        device.tap("Search").waitFor("Top cuisines")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Home").waitFor("Change location")
        assertTrue(!device.shows("Top cuisines"))
    }
}
