/*
 * Forwards a click on an order-again carousel card to the fragment's view model, which is read at
 * call time.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.zalrofen.models.ShoppingCartItem

internal class OrderAgainCarouselItemClickHandler(private val fragment: RestaurantMenuFragment)
    : (Int, CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit {

    override fun invoke(position: Int, orderAgainItem: CNMenuItemOrderAgainCardModel<ShoppingCartItem>) {
        // The card's data becomes the cart item, and the position passes through unchanged.
        fragment.viewModel.onOrderAgainCarouselItemClick(shoppingCartItem = orderAgainItem.data, position = position)
    }
}
