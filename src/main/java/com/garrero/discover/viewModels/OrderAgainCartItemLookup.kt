package com.garrero.discover.viewModels

import com.zalrofen.models.CNResultBase
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.extensions.toOrderAgainShoppingCartItem
import com.zalrofen.services.extensions.valueOrNull

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

private class OrderAgainCartItemLookup(private val orderAgainCartItemClientId: String) :
    (CNResultBase<RestaurantMenu, RestaurantMenu>) -> ShoppingCartItem? {
    override fun invoke(orderAgainMenuResult: CNResultBase<RestaurantMenu, RestaurantMenu>): ShoppingCartItem? {
        // Only the first menu category is searched; an error result, a missing category or no
        // clientId match all give null.
        return orderAgainMenuResult.valueOrNull()?.let { restaurantMenu ->
            restaurantMenu.menuCategories
                .firstOrNull()
                ?.menuItemUIs
                ?.mapNotNull { itemUI -> itemUI.toOrderAgainShoppingCartItem(restaurantMenu) }
                ?.find { shoppingCartItem ->
                    shoppingCartItem.clientId == orderAgainCartItemClientId
                }
        }?.let { shoppingCartItem ->
            // Deep copy through serialization
            val byteStream = ByteArrayOutputStream()
            // Serializing and reading back yields a copy sharing no objects with the menu.
            // ShoppingCartItem and everything it holds must be Serializable, or this throws.
            ObjectOutputStream(byteStream).use { it.writeObject(shoppingCartItem) }
            ObjectInputStream(ByteArrayInputStream(byteStream.toByteArray())).use {
                it.readObject() as ShoppingCartItem
            }
        }
    }
}
