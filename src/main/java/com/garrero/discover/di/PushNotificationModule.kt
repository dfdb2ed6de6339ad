/*
 * Provides one PushNotificationRepository for the app, built from the application context, the IO
 * scheduler and the shared MemoryStorage. Unlike the API-backed modules, it receives no ApiManager
 * or generated API interface.
 */
package com.garrero.discover.di

import android.content.Context
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepository
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
object PushNotificationModule {

    @Provides
    @Singleton
    fun providePushNotificationRepository(@ApplicationContext appContext: Context, memoryStorage: MemoryStorage, @IoScheduler ioScheduler: Scheduler): PushNotificationRepository {
        return PushNotificationRepositoryImpl(appContext, ioScheduler, memoryStorage)
    }

}
