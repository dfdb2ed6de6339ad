/*
 * Turns the view model's handled-scroll-to-top notification into a no-argument function value that
 * callers can pass around.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel

internal class HandledScrollToTopHandler(private val viewModel: RestaurantOrderingFlowViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onHandledScrollToTop()
    }
}
