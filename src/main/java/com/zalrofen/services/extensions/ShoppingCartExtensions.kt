package com.zalrofen.services.extensions

import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem

/**
 * Items with the same clientId but a different internalUuid are folded into cartItem and removed.
 * cartItem itself stays in the list.
 */
fun ShoppingCart.mergeSimilarItemsIntoOne(cartItem: ShoppingCartItem) {
    val similarItems = HashSet<ShoppingCartItem>().also { set ->
        items.forEach { shoppingCartItem ->
            if (shoppingCartItem.internalUuid != cartItem.internalUuid
                && shoppingCartItem.clientId == cartItem.clientId
            ) {
                set.add(shoppingCartItem)
            }
        }
    }

    similarItems.also {
        // Sumamos la cantidad de los items similares al nuevo shopping cart item clickeado
        val newItemCartQuantity = cartItem.quantity

        // Quantities add up, so 2 plus similar items of 1 and 3 gives 6. A null cartItem quantity
        // stays null only when there is nothing to merge.
        cartItem.quantity = if (similarItems.isEmpty()) newItemCartQuantity else run {
            var similarItemsQuantityTotal = 0

            similarItems.forEach {
                similarItemsQuantityTotal += it.quantity ?: 0
            }

            (newItemCartQuantity ?: 0).plus(similarItemsQuantityTotal)
        }
    }

    // Removemos todos los shopping cart item similares al clickeado
    items.removeAll(similarItems)
}

/**
 * Indica si un item especifico está o no en el carrito
 */
fun ShoppingCart.isItemInCart(cartItem: ShoppingCartItem): Boolean {
    // Only internalUuid is compared, so a similar item with another uuid does not count.
    var existsItem: ShoppingCartItem? = null
    for (item in items) {
        if (item.internalUuid == cartItem.internalUuid) {
            existsItem = item
            break
        }
    }
    return existsItem != null
}
