/*
 * Turns a Triple of search results, restaurant and menu into a view_menu_search_results event of
 * the Search type, tagged with the search text given at construction, and sends it through
 * logEvent.
 */
package com.garrero.discover.viewModels

import com.garrero.discover.services.analytics.logEvent
import com.garrero.library.ui.components.list.CNLazyListItem
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.mparticle.MPEvent
import com.mparticle.MParticle

class LogMenuSearchResults(
    private val menuSearchValue: String?,
): (Triple<List<CNLazyListItem>, Restaurant?, RestaurantMenu?>) -> Unit {
    override fun invoke(triple: Triple<List<CNLazyListItem>, Restaurant?, RestaurantMenu?>) {
        // A missing menu or restaurant gives empty-string ids, the search text passes through as
        // given and may be null, and three result items give a count of "3".
        triple.let { (results, restaurant, menu) ->
            mapOf(
                "menu_id" to (menu?.id ?: ""),
                "restaurant_location_id" to (restaurant?.id ?: ""),
                "restaurant_brand_id" to (restaurant?.companyId ?: ""),
                "searched_custom" to menuSearchValue,
                "search_results_count" to results.size.toString(),
            ).let { attrs ->
                val event = MPEvent.Builder("view_menu_search_results", MParticle.EventType.Search)
                    .customAttributes(attrs)
                    .build()
                logEvent(event)
            }
        }
    }
}
