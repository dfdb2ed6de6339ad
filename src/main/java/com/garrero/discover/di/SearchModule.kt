/*
 * Provides the app-wide SearchRepository singleton, built from the application context and the IO
 * scheduler. Unlike the restaurant repositories, it takes no ApiManager or generated API
 * interface.
 */
package com.garrero.discover.di

import android.content.Context
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
object SearchModule {

    @Provides
    @Singleton
    fun provideSearchRepository(@ApplicationContext appContext: Context, memoryStorage: MemoryStorage, @IoScheduler ioScheduler: Scheduler): SearchRepository {
        return SearchRepositoryImpl(appContext, ioScheduler)
    }

}
