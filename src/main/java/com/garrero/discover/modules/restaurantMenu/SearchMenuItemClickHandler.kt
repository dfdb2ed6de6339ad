/*
 * Forwards a search menu item click and its index to the ordering-flow view model, keeping the
 * item-then-index order.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel
import com.zalrofen.models.MenuItemUI

internal class SearchMenuItemClickHandler(private val viewModel: RestaurantOrderingFlowViewModel)
    : (MenuItemUI, Int) -> Unit {

    override fun invoke(menuItem: MenuItemUI, itemIndex: Int) {
        viewModel.onSearchMenuItemClick(menuItem, itemIndex)
    }
}
