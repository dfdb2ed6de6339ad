/*
 * Forwards a restaurant-info click to the ordering-flow view model's onRestaurantInfoClick without
 * arguments.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class RestaurantInfoClickHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : () -> Unit {

    override fun invoke() {
        viewModel.onRestaurantInfoClick()
    }

}
