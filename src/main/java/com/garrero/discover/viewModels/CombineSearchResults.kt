/*
 * Pairs a fixed list of search-result items with a restaurant result and a menu result, returning
 * all three as one Triple.
 */
package com.garrero.discover.viewModels

import com.garrero.library.ui.components.list.CNLazyListItem
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.extensions.valueOrNull

class CombineSearchResults(
    private val searchResults: List<CNLazyListItem>,
): (CNResultBase<Restaurant, Restaurant>, CNResultBase<RestaurantMenu, RestaurantMenu>) -> Triple<List<CNLazyListItem>, Restaurant?, RestaurantMenu?> {
    override fun invoke(
        restaurantResult: CNResultBase<Restaurant, Restaurant>,
        menuResult: CNResultBase<RestaurantMenu, RestaurantMenu>,
    ): Triple<List<CNLazyListItem>, Restaurant?, RestaurantMenu?> {
        // Every call returns the constructor's list unchanged; only the restaurant and menu slots
        // come from the arguments, and either may be null.
        return Triple(searchResults, restaurantResult.valueOrNull(), menuResult.valueOrNull())
    }
}
