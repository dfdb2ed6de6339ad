/*
 * Forwards a no-argument fees click to the ordering-flow view model's onFeesClick.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class FeesClickHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : () -> Unit {

    override fun invoke() {
        viewModel.onFeesClick()
    }

}
