package com.garrero.discover.services.deepLinks

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.garrero.discover.application.SplashActivity
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A link the app is launched with opens its screen; here a URI path, tapped as a device hands it (a VIEW intent). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class DeepLinkUriJobsTest {

    private val device = Device().links()

    @After
    fun stop() = device.stop()

    /** The tapped [link] as the device starts it: to the activity the package manager resolves it to by the manifest. */
    private fun tapped(link: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val activity = device.app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
        assertEquals(SplashActivity::class.java.name, activity?.name)
        return intent.setClassName(activity!!.packageName, activity.name)
    }

    @Test
    fun uriPathOpensOrderHistory() {
        device.launch(tapped("https://garrero.example/order/history"))
        device.waitFor("Log in to see your orders.")
    }

    @Test
    fun menuPathOpensTheRestaurantsMenu() {
        device.launch(tapped("https://garrero.example/nyc/1/menu/102"))
        device.waitFor("Search Menu").waitFor("20 E 23rd St")
    }
}
