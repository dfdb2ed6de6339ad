/*
 * Forwards a share-restaurant click to the ordering-flow view model's onShareRestaurantClick
 * without arguments.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class ShareRestaurantClickHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : () -> Unit {

    override fun invoke() {
        viewModel.onShareRestaurantClick()
    }

}
