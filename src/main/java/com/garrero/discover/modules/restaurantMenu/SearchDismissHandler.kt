/*
 * Forwards a search-dismiss callback to the ordering-flow view model's onSearchDismiss.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class SearchDismissHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : () -> Unit {

    override fun invoke() {
        viewModel.onSearchDismiss()
    }

}
