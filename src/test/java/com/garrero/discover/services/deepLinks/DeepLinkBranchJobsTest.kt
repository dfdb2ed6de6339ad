package com.garrero.discover.services.deepLinks

import android.net.Uri
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A link the app is launched with opens its screen; here a Branch link, its parameters handed by the served SDK from
 * the link service's stand-in. Home switches to delivery and, with no address yet, asks for one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class DeepLinkBranchJobsTest {

    private val device = Device().links("https://garrero.app.link/deliver" to """{"route":"home","fulfillment_type":"delivery"}""")

    @After
    fun stop() = device.stop()

    @Test
    fun branchLinkOpensHomeForDelivery() {
        device.launch(device.launcherIntent().setData(Uri.parse("https://garrero.app.link/deliver")))
        device.waitFor("Enter an address")
    }
}
