/*
 * Runs one page of a paginated restaurant search. It builds the query from the page window plus
 * the caller's filters, reports the result count to analytics for the first page only, and fills
 * in each restaurant's state and fulfilment text before returning the response.
 */
package com.garrero.discover.services.api.useCases.restaurant

import android.content.Context
import com.garrero.discover.models.PaginationRestaurant
import com.garrero.discover.services.analytics.MParticleAnalytics
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.zalrofen.services.api.useCases.pagination.PaginationUseCase
import com.zalrofen.services.utils.RestaurantUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class SearchRestaurantsSearch @Inject constructor(
    @ApplicationContext val appContext: Context,
    private val restaurant: RestaurantInterface
) : PaginationUseCase<PaginationRestaurant>() {

    override fun execute(
        limit: Int,
        offset: Int,
        queryMap: Map<String, Any?>?,
        pathParam: String?
    ): Single<Response<PaginationRestaurant>> {
        val params = HashMap<String, Any?>().apply {
            put("limit", limit)
            put("offset", offset)
            put("pf", 1)
            put("aggs", "cuisines")
            // Caller entries are added last, so any key they share with the defaults above, such
            // as limit or offset, replaces the default.
            queryMap?.let { putAll(it) }
        }

        return restaurant.searchRestaurants(params).map { response ->
            // Results are only reported for the first page
            val offset = response.body()?.offset ?: 0
            if (offset <= 0) {
                val total = response.body()?.total ?: 0
                MParticleAnalytics.viewRestaurantResults(total, true, params)
            }
            response.body()?.restaurants?.forEach { restaurant ->
                restaurant.apply {
                    // State is computed first because it is passed on to the fulfilment text
                    // builder.
                    state = RestaurantUtils.getRestaurantStateForSearchAPI(this)
                    fulfilmentText = RestaurantUtils.getFulfilmentTextForSearchAPI(appContext, this, state)
                }
            }
            return@map response
        }
    }
}
