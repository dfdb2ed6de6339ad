/*
 * Fills in display fields on every restaurant of a fetched page: state, fulfilment text and
 * fulfilment hours, each computed by RestaurantUtils, with the repository's appContext for the
 * text. Each restaurant is changed in place, so the page the caller already holds carries the
 * results.
 */
package com.garrero.discover.services.repository.customer

import android.content.Context
import com.garrero.discover.models.PaginationRestaurant
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.RestaurantUtils

internal class RecentlyOrderedRestaurants(
    private val repository: UserRepositoryImpl
) : (PaginationRestaurant) -> Unit {

    override fun invoke(it: PaginationRestaurant) {
        it.mutateRestaurantsFromState(repository.appContext)
    }

    private fun PaginationRestaurant.mutateRestaurantsFromState(appContext: Context) {
        for (restaurant: Restaurant in restaurants) {
            // state must be assigned first, because the fulfilment text call on the next line is
            // given restaurant.state.
            restaurant.state = RestaurantUtils.getRestaurantStateForSearchAPI(restaurant)
            restaurant.fulfilmentText =
                RestaurantUtils.getFulfilmentTextForSearchAPI(appContext, restaurant, restaurant.state)
            restaurant.fulfillmentHours = RestaurantUtils.getRestaurantHours(restaurant)
        }
    }

}
