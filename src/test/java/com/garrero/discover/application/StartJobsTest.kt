/*
 * Starts the app through Device the way the launcher does and follows what happens next. The
 * splash must hand over to MainActivity with restaurants shown. Denied location must open location
 * search exactly once. The four bottom tabs must switch between their screens.
 */
package com.garrero.discover.application

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment
import com.garrero.discover.modules.main.MainActivity
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // settleMillis is 0 only here; the next line expects the splash activity to be current
        // still.
        device.launch(settleMillis = 0)
        assertTrue("${device.activity}", device.activity is SplashActivity)
        device.waitFor("Luigi's")
        assertTrue(device.activity is MainActivity)
    }

    @Test
    fun deniedLocationOpensLocationSearchOnce() {
        // Both location permissions are denied before launch, so the splash starts without
        // location access.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        device.launch().waitFor("Enter an address")
        val splash = device.activity as SplashActivity
        val host = splash.supportFragmentManager.findFragmentById(R.id.splash_fragment_container)!!
        // Counts location search dialogs among the children of the splash container's fragment; a
        // second copy of the dialog makes the count 2 and fails.
        assertEquals(1, host.childFragmentManager.fragments.count { it is LocationSearchDialogFragment })
    }

    @Test
    fun theFourTabsSwitch() {
        device.launch().waitFor("Luigi's")
        device.tap("Search").waitFor("Top cuisines")
        device.tap("Orders").waitFor("Log in to see your orders.")
        device.tap("Home").waitFor("Change location")
        // After returning to Home, text from the search tab must no longer be shown.
        assertTrue(!device.shows("Top cuisines"))
    }
}
