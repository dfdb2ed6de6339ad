/*
 * Relays each search-bar focus change (true when focused) unchanged to the ordering-flow view
 * model.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class SearchBarFocusChangeHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : (Boolean) -> Unit {

    override fun invoke(isFocused: Boolean) {
        viewModel.onSearchBarFocusChange(isFocused)
    }

}
