/*
 * Exposes the push messages held in MemoryStorage's observable, subscribing on the IO scheduler
 * and wrapping each message as a success.
 */
package com.garrero.discover.services.repository.pushNotification

import android.content.Context
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.Scheduler

class PushNotificationRepositoryImpl(
    @ApplicationContext
    private val appContext: Context,
    private val ioScheduler: Scheduler,
    private val memoryStorage: MemoryStorage
) : PushNotificationRepository {

    /**
     * Every emitted message becomes a CNSuccess. Errors from the storage observable pass through
     * as RxJava stream errors, not as result values.
     */
    override fun observePushNotifications(): Observable<CNResultBase<RemoteMessage, RemoteMessage>> = memoryStorage
        .pushNotificationObservable
        .subscribeOn(ioScheduler)
        .map { CNSuccess(it) }
}
