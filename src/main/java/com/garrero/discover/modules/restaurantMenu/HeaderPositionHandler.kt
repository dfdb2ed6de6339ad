/*
 * Writes each reported header position to the fragment's current view model and always returns
 * true.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.library.ui.components.header.CNHeaderPosition

internal class HeaderPositionHandler(private val fragment: RestaurantMenuFragment)
    : (CNHeaderPosition) -> Boolean {

    override fun invoke(headerPosition: CNHeaderPosition): Boolean {
        fragment.viewModel.headerPosition = headerPosition
        return true
    }
}
