/*
 * Moves the search to a new address. It reads the current search query and builds a new map from
 * the old map's params, adding the address's coordinates when they exist. It then saves the
 * location and, only after that succeeds, the new map.
 */
package com.garrero.discover.services.usecase.customer

import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.repository.restaurant.SearchRepository
import com.zalrofen.models.Address
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.Completable
import javax.inject.Inject

class UpdateSearchLocationAndQueryMap @Inject constructor(
    private val searchRepository: SearchRepository
) {
    operator fun invoke(newLocation: Address): Completable {
        return searchRepository.getSearchQuery().flatMapCompletable { queryResult ->
            val updatedQueryMap = APIQueryMap().apply {
                // With no current query the map holds only the new location.
                queryResult.valueOrNull()?.let { currentQueryMap ->
                    update(*currentQueryMap.queryParams.toTypedArray())
                }
                // With no coordinates, no location param is added, so the map keeps whatever the
                // copied params held.
                newLocation.latLng?.let { update(APIQueryMap.QueryParams.Location(it)) }
            }

            // andThen subscribes to the query save only after the location save completes, so if
            // the location save fails the query is not written.
            searchRepository
                .setSearchLocation(newLocation)
                .andThen(searchRepository.setSearchQuery(updatedQueryMap))
        }
    }
}
