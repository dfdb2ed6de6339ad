/*
 * Fetches one restaurant's detail and sets its derived state and fulfilment text on the returned
 * body before handing back the same response.
 */
package com.garrero.discover.services.api.useCases.restaurant

import android.content.Context
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.zalrofen.models.Restaurant
import com.zalrofen.services.utils.RestaurantUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class GetRestaurantDetail @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val restaurant: RestaurantInterface
) {
    fun execute(restaurantId: String): Single<Response<Restaurant>> {
        return restaurant.getRestaurantDetail(restaurantId).map { response ->
            response.body()?.apply {
                // State is assigned first so it is already on the object when that object is
                // passed to the fulfilment text builder. A null body is returned untouched.
                state = RestaurantUtils.getRestaurantState(this)
                fulfilmentText = RestaurantUtils.getFulfilmentTextForDetailsAPI(appContext, this)
            }
            return@map response
        }
    }
}
