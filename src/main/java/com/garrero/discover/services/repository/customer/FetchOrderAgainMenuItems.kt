/*
 * Builds a fetched menu's item UI first, then stores the menu in the repository's
 * orderAgainMenuItems, so later readers always get built items.
 */
package com.garrero.discover.services.repository.customer

import com.zalrofen.models.RestaurantMenu

internal class FetchOrderAgainMenuItems(
    private val repository: UserRepositoryImpl
) : (RestaurantMenu) -> Unit {
    override fun invoke(menu: RestaurantMenu) {
        menu.buildMenuItemsUI()
        repository.orderAgainMenuItems = menu
    }
}
