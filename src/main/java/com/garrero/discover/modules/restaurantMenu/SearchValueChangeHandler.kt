/*
 * Passes each changed search text unchanged to the view model, as a one-argument function value
 * for a search field.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class SearchValueChangeHandler(private val viewModel: RestaurantOrderingFlowViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onSearchValueChange(value)
    }
}
