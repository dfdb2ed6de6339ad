/*
 * Provides the user and local-preferences repositories. CustomerInterface is generated once from
 * ApiManager. UserRepositoryImpl receives it together with the context, IO scheduler, ApiManager's
 * Moshi, the shared CookieManager and MemoryStorage. LocalPreferencesRepositoryImpl depends only
 * on the context, the scheduler and the UpdateSearchLocationAndQueryMap use case.
 */
package com.garrero.discover.di

import android.content.Context
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.customer.LocalPreferencesRepository
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepository
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
object UserModule {

    @Provides
    @Singleton
    fun provideUserInterface(apiManager: ApiManager): CustomerInterface {
        return apiManager.createAPI(CustomerInterface::class.java)
    }

    @Provides
    @Singleton
    fun provideUserRepository(@ApplicationContext appContext: Context,
                              memoryStorage: MemoryStorage,
                              customerInterface: CustomerInterface,
                              apiManager: ApiManager,
                              cookieManager: CookieManager,
                              @IoScheduler ioScheduler: Scheduler): UserRepository {
        // This CookieManager is the same singleton that NetworkModule gave to ApiManager and
        // stored the experiment cookie in, so the repository works on that one cookie store.
        return UserRepositoryImpl(
            appContext,
            customerInterface,
            ioScheduler,
            apiManager.moshi,
            cookieManager,
            memoryStorage
        )
    }

    @Provides
    @Singleton
    fun provideLocalPreferencesRepository(@ApplicationContext appContext: Context,
                                          @IoScheduler ioScheduler: Scheduler,
                                          updateSearchLocationAndQueryMap: UpdateSearchLocationAndQueryMap): LocalPreferencesRepository {
        // Dagger must be able to build UpdateSearchLocationAndQueryMap for this binding to
        // compile. Because the repository is a singleton, it keeps the first instance it receives.
        return LocalPreferencesRepositoryImpl(appContext, ioScheduler, updateSearchLocationAndQueryMap)
    }
}
