package com.garrero.discover.services.deepLinks

import android.net.Uri
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J4: a link the app is launched with opens its screen; here a URI path. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class DeepLinkUriJobsTest {

    private val device = Device().links()

    @After
    fun stop() = device.stop()

    @Test
    fun uriPathOpensOrderHistory() {
        device.launch(device.launcherIntent().setData(Uri.parse("https://garrero.example/order/history")))
        device.waitFor("Log in to see your orders.")
    }
}
