/*
 * Rebuilds cart data from a MenuItemUI. getBaseItem picks the variant given by the checked size
 * option. toOrderAgainShoppingCartItem turns the parent item's past userSelection into a new
 * ShoppingCartItem, keeping only the modifier categories the given RestaurantMenu still has by id.
 * Along the way it writes the base item's id, name and size onto parentMenuCategoryItem.
 */
package com.zalrofen.services.extensions

import com.zalrofen.models.MenuCategoryItem
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory

/**
 * Dado que un product item UI contiene varias configuraciones
 * aqui encontramos cual es la version base de estas
 */
fun MenuItemUI.getBaseItem(): MenuCategoryItem? {
    // Scans every size option, keeping the first checked one and flagging a second. For example,
    // [S unchecked, M checked] gives M, while [M checked, L checked] gives no single base.
    var firstCheckedSingleQuantity: MenuItemUIModifier.SingleQuantity? = null
    var multipleCheckedFound = false
    sizeOptions.forEach { quantity ->
        if (quantity.isChecked) {
            if (firstCheckedSingleQuantity == null) {
                firstCheckedSingleQuantity = quantity
            } else {
                multipleCheckedFound = true
            }
        }
    }

    // La opción base es la unica SingleQuantity que esté seleccionada
    val baseSingleQuantity = if (multipleCheckedFound) null else firstCheckedSingleQuantity

    // With no checked size, or several checked sizes, the parent item is returned instead, and
    // that may itself be null.
    return if (baseSingleQuantity != null) {
        MenuCategoryItem(
            name = name,
            size = baseSingleQuantity.name,
            price = baseSingleQuantity.price
        ).apply {
            id = baseSingleQuantity.id
        }
    } else {
        parentMenuCategoryItem
    }
}

fun MenuItemUI.toOrderAgainShoppingCartItem(orderAgainMenu: RestaurantMenu): ShoppingCartItem? {
    parentMenuCategoryItem?.let {
        // Only the first checked size is used here, unlike getBaseItem, which needs exactly one
        // checked size; with none checked, newSize is an empty string.
        val selectedSize = sizeOptions.firstOrNull { it.isChecked }
        val newSize = selectedSize?.name.orEmpty()

        // Modifier categories and inner modifiers
        val newModifierCategories = it.userSelection?.modifierCategories?.mapNotNull { shoppingCartMenuItemCategory ->
            orderAgainMenu.modifierCategories[shoppingCartMenuItemCategory.id]?.let { modifierCategory ->
                // Establecemos el id de base item correspondiente a los modifiers y establecemos name y size
                getBaseItem()?.let { baseItem ->
                    it.id = baseItem.id
                    it.name = baseItem.name
                    it.size = baseItem.size
                }

                ShoppingCartMenuItemCategory(shoppingCartMenuItemCategory.modifiers, modifierCategory.name).apply {
                    this.id = modifierCategory.id
                }
            }
        } ?: arrayListOf()

        val newShoppingCartItem = ShoppingCartItem(
            name = it.name,
            price = newSize,
            specialInstructions = it.userSelection?.specialInstructions.orEmpty(),
            parentMenuItemUI = this
        ).apply {
            // Existing modifier categories are cleared before the rebuilt list goes in, and
            // generateUniqueId runs only after id is set.
            modifierCategories.clear()
            modifierCategories.addAll(newModifierCategories)
            id = it.userSelection?.selectedSizeId
            generateUniqueId()
        }
        return newShoppingCartItem
    }
    // A null parentMenuCategoryItem gives null and leaves the menu untouched.
    return null
}
