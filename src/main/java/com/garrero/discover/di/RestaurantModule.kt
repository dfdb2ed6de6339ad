/*
 * Provides the restaurant, shopping-cart and order repositories. One RestaurantInterface is
 * generated from ApiManager and injected into both RestaurantRepositoryImpl and
 * OrderRepositoryImpl. Both also take the IO scheduler, the shared MemoryStorage and ApiManager's
 * Moshi. The cart repository gets only the scheduler and MemoryStorage. All bindings are
 * singletons, so every consumer sees the same instances.
 */
package com.garrero.discover.di

import android.content.Context
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.ShoppingCartRepository
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.services.api.managers.ApiManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import javax.inject.Singleton

@Module
object RestaurantModule {

    @Provides
    @Singleton
    fun provideRestaurantInterface(apiManager: ApiManager): RestaurantInterface {
        return apiManager.createAPI(RestaurantInterface::class.java)
    }

    @Provides
    @Singleton
    fun provideRestaurantRepository(@ApplicationContext appContext: Context,
                                    memoryStorage: MemoryStorage,
                                    restaurantInterface: RestaurantInterface,
                                    apiManager: ApiManager,
                                    @IoScheduler ioScheduler: Scheduler): RestaurantRepository {
        // apiManager.moshi is passed directly instead of the injected Moshi. NetworkModule's
        // provideMoshi returns this same property, so both paths give the same adapters.
        return RestaurantRepositoryImpl(
            appContext,
            memoryStorage,
            restaurantInterface,
            ioScheduler,
            apiManager.moshi
        )
    }

    @Provides
    @Singleton
    fun provideShoppingCartRepository(@IoScheduler ioScheduler: Scheduler, memoryStorage: MemoryStorage): ShoppingCartRepository {
        return ShoppingCartRepositoryImpl(ioScheduler, memoryStorage)
    }

    @Provides
    @Singleton
    fun provideOrderRepository(@IoScheduler ioScheduler: Scheduler,
                               memoryStorage: MemoryStorage,
                               restaurantInterface: RestaurantInterface,
                               apiManager: ApiManager): OrderRepository {
        // The argument order differs from RestaurantRepositoryImpl: MemoryStorage comes first and
        // there is no Context. Keep this in mind when editing either call.
        return OrderRepositoryImpl(
            memoryStorage,
            restaurantInterface,
            ioScheduler,
            apiManager.moshi
        )
    }
}
