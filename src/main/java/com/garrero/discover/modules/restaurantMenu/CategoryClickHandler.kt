/*
 * Turns a category-click callback into a call on the ordering-flow view model, passing the
 * category through unchanged.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.zalrofen.models.MenuCategory

internal class CategoryClickHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : (MenuCategory) -> Unit {

    override fun invoke(category: MenuCategory) {
        viewModel.onCategoryClick(category)
    }

}
