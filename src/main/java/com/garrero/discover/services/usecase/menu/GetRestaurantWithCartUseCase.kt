/*
 * Loads a restaurant by id, gets or creates a shopping cart for it, marks it as the current
 * restaurant, and emits both together as a success pair. Each step's result is unwrapped with
 * valueOrNull, and a missing value at either step ends the chain with the same failure. The work
 * is subscribed on the injected IO scheduler.
 */
package com.garrero.discover.services.usecase.menu

import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.valueOrNull

import io.reactivex.Scheduler
import io.reactivex.Single

import javax.inject.Inject

import kotlin.Pair

class GetRestaurantWithCartUseCase @Inject constructor(
    private val restaurantRepository: RestaurantRepository,
    private val getOrCreateShoppingCartUseCase: GetOrCreateShoppingCartUseCase,
    private val ioScheduler: Scheduler
) {
    /**
     * defaultToDelivery is passed unchanged to the cart use case; the failure and success types in
     * the result are the same pair.
     */
    operator fun invoke(restaurantId: String, defaultToDelivery: Boolean = false):
            Single<CNResultBase<Pair<Restaurant, ShoppingCart>, Pair<Restaurant, ShoppingCart>>> {
        return restaurantRepository
            .fetchById(restaurantId)
            .flatMap { restaurantResult ->
                val fail: Single<CNResultBase<Pair<Restaurant, ShoppingCart>, Pair<Restaurant, ShoppingCart>>> = Single.just(
                    CNFailure(
                        CNError.InternalError(
                            "No restaurant data",
                            1
                        )
                    )
                )
                // A null restaurant value returns the failure at once, so the cart use case is
                // never called.
                val restaurant = restaurantResult.valueOrNull() ?: return@flatMap fail
                getOrCreateShoppingCartUseCase(
                    restaurant,
                    defaultToDelivery
                )
                    .flatMap { shoppingCartResult ->
                        val shoppingCart = shoppingCartResult.valueOrNull()
                            ?: return@flatMap fail
                        // andThen emits the success only after the Completable completes; an error
                        // there errors the Single instead of producing a CNFailure.
                        restaurantRepository.setCurrentRestaurant(
                            restaurant
                        ).andThen(
                            Single.just(
                                CNSuccess(
                                    Pair(restaurant, shoppingCart)
                                )
                            )
                        )
                    }
            }
            .subscribeOn(ioScheduler)
    }
}
