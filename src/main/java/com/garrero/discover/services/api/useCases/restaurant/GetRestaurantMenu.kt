/*
 * Fetches a restaurant menu for a given menu time, keeps its body in shared memory storage and
 * builds the menu's UI items before returning the response.
 */
package com.garrero.discover.services.api.useCases.restaurant

import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.models.RestaurantMenu
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class GetRestaurantMenu @Inject constructor(
    private val restaurant: RestaurantInterface,
    private val memoryStorage: MemoryStorage
) {
    fun execute(restaurantId: String, menuTime: String): Single<Response<RestaurantMenu>> {
        return restaurant.getRestaurantMenu(restaurantId, menuTime).map { response ->
            memoryStorage.restaurantMenu = response.body()
            // Storage is written before this step, and even when the body is null, so a response
            // without a body sets the stored menu to null.
            response.body()?.buildMenuItemsUI()
            return@map response
        }
    }
}
