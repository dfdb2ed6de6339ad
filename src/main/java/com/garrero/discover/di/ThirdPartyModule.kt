/*
 * Generates one ThirdPartyInterface from ApiManager and passes it, with the IO scheduler, to the
 * singleton ThirdPartyRepositoryImpl. Both bindings are scoped singletons, so the repository and
 * every other consumer of ThirdPartyInterface share one client. Dagger builds the interface before
 * the repository because the repository's provider takes it as a parameter.
 */
package com.garrero.discover.di

import com.garrero.discover.services.api.interfaces.ThirdPartyInterface
import com.garrero.discover.services.repository.thirdparties.ThirdPartyRepository
import com.garrero.discover.services.repository.thirdparties.ThirdPartyRepositoryImpl
import com.zalrofen.services.api.managers.ApiManager
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
object ThirdPartyModule {

    @Provides
    @Singleton
    fun provideThirdPartyInterface(apiManager: ApiManager): ThirdPartyInterface {
        return apiManager.createAPI(ThirdPartyInterface::class.java)
    }

    @Provides
    @Singleton
    fun provideThirdPartyRepository(thirdPartyInterface: ThirdPartyInterface, @IoScheduler ioScheduler: Scheduler): ThirdPartyRepository {
        return ThirdPartyRepositoryImpl(
            thirdPartyInterface,
            ioScheduler
        )
    }
}
