package com.garrero.discover.services.extensions

import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import java.util.HashSet

/**
 * Folds every other item sharing cartItem's clientId into cartItem, so absent quantities count as
 * 0. A null cartItem quantity stays null only when there is nothing to merge.
 */
fun ShoppingCart.mergeSimilarItemsIntoOne(cartItem: ShoppingCartItem) {
    val toRemove = HashSet<ShoppingCartItem>()
    items.forEach {
        if (it.internalUuid != cartItem.internalUuid && it.clientId == cartItem.clientId) {
            toRemove.add(it)
        }
    }
    val removedQty = toRemove.fold(0) { acc, item -> acc + (item.quantity ?: 0) }
    cartItem.quantity = if (toRemove.isEmpty()) cartItem.quantity else (cartItem.quantity ?: 0) + removedQty
    items.removeAll(toRemove)
}

fun ShoppingCart.isItemInCart(cartItem: ShoppingCartItem): Boolean = items.any { it.internalUuid == cartItem.internalUuid }
