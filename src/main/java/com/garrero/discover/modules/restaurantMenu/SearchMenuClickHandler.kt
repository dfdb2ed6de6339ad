/*
 * Forwards a search-menu click to the ordering-flow view model's onSearchMenuClick without
 * arguments.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class SearchMenuClickHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : () -> Unit {

    override fun invoke() {
        viewModel.onSearchMenuClick()
    }

}
