/*
 * Forwards a menu-item click to the fragment's view model, which is read at call time, putting the
 * item before the position.
 */
package com.garrero.discover.modules.restaurantMenu

import com.zalrofen.models.MenuItemUI

internal class MenuItemClickHandler(private val fragment: RestaurantMenuFragment)
    : (Int, MenuItemUI) -> Unit {

    override fun invoke(position: Int, menuItem: MenuItemUI) {
        fragment.viewModel.onMenuItemClick(menuItem, position = position)
    }
}
