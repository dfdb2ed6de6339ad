/*
 * Sends a shopping cart to the restaurant API for validation and returns the resulting cart
 * response as received, without changing or storing it.
 */
package com.garrero.discover.services.api.useCases.restaurant

import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.zalrofen.models.ShoppingCart
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class ValidateOrder @Inject constructor(
    private val restaurant: RestaurantInterface
) {
    fun execute(shoppingCart: ShoppingCart): Single<Response<ShoppingCart>> {
        return restaurant.validateOrder(shoppingCart)
    }
}
