/*
 * Declares a stream of incoming Firebase push messages, each wrapped as a result carrying the
 * RemoteMessage.
 */
package com.garrero.discover.services.repository.pushNotification

import com.zalrofen.models.CNResultBase
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Observable

interface PushNotificationRepository {
    fun observePushNotifications(): Observable<CNResultBase<RemoteMessage, RemoteMessage>>
}
