/*
 * Forwards a quick-add tap on an order-again card to the fragment's view model, which is read at
 * call time.
 */
package com.garrero.discover.modules.restaurantMenu

import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.zalrofen.models.ShoppingCartItem

internal class OrderAgainQuickAddClickHandler(private val fragment: RestaurantMenuFragment)
    : (Int, CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit {

    override fun invoke(position: Int, orderAgainItem: CNMenuItemOrderAgainCardModel<ShoppingCartItem>) {
        // The card's data becomes the cart item, and the position becomes itemPosition.
        fragment.viewModel.onQuickAddActionClick(cartItem = orderAgainItem.data, itemPosition = position)
    }
}
