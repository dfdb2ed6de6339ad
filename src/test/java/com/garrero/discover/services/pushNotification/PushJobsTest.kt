package com.garrero.discover.services.pushNotification

import android.app.NotificationManager
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.garrero.host.Device
import com.garrero.host.DeviceGeocoder
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J5: a push message handed to the messaging service while the app runs shows its notification. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class PushJobsTest {

    private val device = Device()

    @After
    fun stop() = device.stop()

    @Test
    fun messageShowsItsNotification() {
        device.launch().waitFor("Luigi's")
        val service = Robolectric.buildService(FirebasePushNotification::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your order is ready")
            putString("gcm.n.body", "Pick it up at Luigi's")
            putString("collapse_key", "OrderStatus")
        }))
        device.settle(2000)
        val shown = shadowOf(device.app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Your order is ready"), shown.map { it.extras.getString(NotificationCompat.EXTRA_TITLE) })
    }
}
