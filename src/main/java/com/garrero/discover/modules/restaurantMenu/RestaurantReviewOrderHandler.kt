/*
 * Sends a review-order click to the view model as a no-argument function value for click handlers.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class RestaurantReviewOrderHandler(private val viewModel: RestaurantOrderingFlowViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onRestaurantReviewOrderClick()
    }
}
