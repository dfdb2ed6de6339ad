/*
 * Asks the restaurant API whether a delivery address falls within a restaurant's delivery area and
 * returns the response as received, with no extra processing.
 */
package com.garrero.discover.services.api.useCases.restaurant

import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class ValidateDeliveryRange @Inject constructor(
    private val restaurant: RestaurantInterface
)  {
    fun execute(restaurantId: String, deliveryAddress: Address): Single<Response<DeliveryArea>> {
        return restaurant.validateDeliveryRange(restaurantId, deliveryAddress)
    }
}
