/*
 * Handles incoming Firebase messages and token refreshes. Each message is checked with Iterable.
 * Iterable messages are logged as notifications through MParticleAnalytics, and all others are
 * pushed onto memoryStorage.pushNotificationObservable for app code to consume. A new token is
 * logged as a push registration with the app's sender id, and then Iterable is told to refresh it.
 */
package com.garrero.discover.services.pushNotification

import com.garrero.discover.R
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.storage.MemoryStorage
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableFirebaseMessagingService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class FirebasePushNotification: Hilt_FirebasePushNotification() {

    @Inject lateinit var memoryStorage: MemoryStorage

    override fun onMessageReceived(rm: RemoteMessage) {
        super.onMessageReceived(rm)

        Timber.e("collapse key ${rm.collapseKey}")
        Timber.e("notification title : ${rm.notification?.title}  body: ${rm.notification?.body} ")

        if (IterableApi.getInstance().isIterableIntent(rm.toIntent())) {
            MParticleAnalytics.instance?.logNotification(rm.toIntent())
        } else {
            memoryStorage.pushNotificationObservable.onNext(rm)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Timber.e("Token : $token")
        // MParticleAnalytics.instance may be null; the registration log is then skipped, but
        // Iterable still gets the token refresh.
        MParticleAnalytics.instance?.logPushRegistration(
            token,
            getString(R.string.firebase_sender_id)
        )
        IterableFirebaseMessagingService.handleTokenRefresh()
    }
}
