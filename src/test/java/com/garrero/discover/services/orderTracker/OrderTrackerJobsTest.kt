/*
 * Signs in through OrderJobs' device, creates a current order, opens it, then runs the started
 * OrderTrackerService and reads its notification from the shadow NotificationManager. The test
 * polls until the notification's title names the restaurant. It then checks that the
 * notification's tap would start SplashActivity with the receipt route and the order id.
 */
package com.garrero.discover.services.orderTracker

import android.app.NotificationManager
import com.garrero.discover.application.SplashActivity
import com.garrero.discover.modules.order.OrderJobs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class OrderTrackerJobsTest : OrderJobs("pip-order-tracker") {
    /** With the overlay permission granted, an open order starts the floating tracker and its notification. */
    @Test
    fun anOpenOrderStartsTheTrackerWhoseNotificationViewsTheOrder() {
        // The tracker depends on the overlay permission, so it is granted before anything starts.
        ShadowSettings.setCanDrawOverlays(true)
        signedIn()
        currentOrder(60)
        device.tap("Orders").tap("#200001").waitFor("Status: Submitted")
        // Runs the service that opening the order started, so its notification exists for the
        // lookup below.
        device.runStartedService(OrderTrackerService::class.java)
        val notifications = shadowOf(device.app.getSystemService(NotificationManager::class.java))
        var notification = notifications.getNotification(OrderTrackerService.notificationId)
        // The title is filled in after the service starts, so this reads the notification up to 51
        // times, with device.settle(200) and a fresh lookup between reads.
        for (i in 0..50) if (notification.extras.getCharSequence("android.title") != "Luigi's") {
            device.settle(200); notification = notifications.getNotification(OrderTrackerService.notificationId)
        }
        assertEquals("Luigi's", notification.extras.getCharSequence("android.title"))
        // savedIntent is the intent wrapped by the content PendingIntent; nothing is actually
        // launched.
        val view = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, view.component?.className)
        // The tap reuses the extras deep-link format: the receipt route plus the order id.
        assertEquals("receipt_confirmation" to "200001", view.getStringExtra("route") to view.getStringExtra("order_id"))
    }
}
