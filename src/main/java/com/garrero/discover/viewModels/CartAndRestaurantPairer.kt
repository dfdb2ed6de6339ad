/*
 * Pairs a shopping-cart result with a restaurant result as a reusable two-argument function
 * object.
 */
package com.garrero.discover.viewModels

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Restaurant
import com.zalrofen.models.ShoppingCart

internal object CartAndRestaurantPairer :
    (
        CNResultBase<ShoppingCart, ShoppingCart>,
        CNResultBase<Restaurant, Restaurant>
    ) -> Pair<CNResultBase<ShoppingCart, ShoppingCart>, CNResultBase<Restaurant, Restaurant>> {
    override fun invoke(
        shoppingCart: CNResultBase<ShoppingCart, ShoppingCart>,
        restaurant: CNResultBase<Restaurant, Restaurant>
    ): Pair<CNResultBase<ShoppingCart, ShoppingCart>, CNResultBase<Restaurant, Restaurant>> {
        // Both results pass through untouched, cart first, and neither is checked for failure
        // here.
        return shoppingCart to restaurant
    }
}
