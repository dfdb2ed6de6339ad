package com.garrero.discover.services.pushNotification

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.garrero.stubs.server.StoredOrder
import com.mparticle.internal.PushRegistrationHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

/**
 * An order-status message handed to the messaging service while the app runs shows its notification and makes
 * the open order's screen fetch the order again; a new token is registered with mParticle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class], qualifiers = "w411dp-h1200dp")
class PushJobsTest {

    private val device = Device()

    @After
    fun stop() = device.stop()

    @Test
    fun orderStatusMessageNotifiesAndRefreshesTheOpenOrder() {
        device.launch().waitFor("Luigi's")
        device.signIn()
        val api = device.server.api
        val past = api.ordersOf("c1").first()
        fun order(at: ZonedDateTime) = StoredOrder("200001", "g200001", "c1", past.priced, at, past.card, null, null)
        api.orders["200001"] = order(api.catalog.now())
        device.tap("Orders").tap("#200001").waitFor("Status: Submitted")
        // the restaurant takes the order: only the message tells the open screen (its polling waits a minute)
        api.orders["200001"] = order(api.catalog.now().minusSeconds(api.seed.statusStepSeconds + 1L))
        device.push(mapOf("gcm.n.e" to "1", "gcm.n.title" to "Your order is ready", "gcm.n.body" to "Pick it up at Luigi's",
            "collapse_key" to "OrderStatus", "order_id" to "200001", "user_id" to "c1"))
        device.waitFor("Status: Accepted", 10000)
        val shown = shadowOf(device.app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Your order is ready"), shown.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) })

        Robolectric.buildService(FirebasePushNotification::class.java).create().get().onNewToken("fcm-token-1")
        assertEquals("fcm-token-1", PushRegistrationHelper.getLatestPushRegistration(device.app)?.instanceId)
    }
}
