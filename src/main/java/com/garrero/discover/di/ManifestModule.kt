/*
 * Provides the single ManifestRepository. ApiManager generates the SharedManifestInterface client,
 * and the implementation gets that client, the IO scheduler and the Moshi instance that
 * NetworkModule takes from ApiManager. Manifest parsing therefore uses the same adapters as other
 * responses.
 */
package com.garrero.discover.di

import com.garrero.discover.services.repository.manifest.ManifestRepository
import com.garrero.discover.services.repository.manifest.ManifestRepositoryImpl
import com.zalrofen.services.api.interfaces.SharedManifestInterface
import com.zalrofen.services.api.managers.ApiManager
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
object ManifestModule {

    @Provides
    @Singleton
    fun provideManifestRepository(apiManager: ApiManager, moshi: Moshi, @IoScheduler ioScheduler: Scheduler): ManifestRepository {
        return ManifestRepositoryImpl(
            apiManager.createAPI(SharedManifestInterface::class.java),
            ioScheduler,
            moshi
        )
    }
}
