/*
 * Wraps the view model as a function value, so a clicked carousel card model goes straight to its
 * banner-click callback.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.garrero.library.ui.models.CNMenuCardModel

internal class BannerCarouselClickHandler(private val viewModel: RestaurantOrderingFlowViewModel) : (CNMenuCardModel<*>) -> Unit {
    override fun invoke(value: CNMenuCardModel<*>) {
        viewModel.onBannerCarouselClick(value)
    }
}
