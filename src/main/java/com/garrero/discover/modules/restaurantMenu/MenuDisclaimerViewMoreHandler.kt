/*
 * Passes the string from a disclaimer's view-more click unchanged to the view model, as a
 * one-argument function value.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class MenuDisclaimerViewMoreHandler(private val viewModel: RestaurantOrderingFlowViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onMenuDisclaimerViewMoreClick(value)
    }
}
