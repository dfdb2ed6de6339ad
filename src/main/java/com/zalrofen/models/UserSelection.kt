/*
 * Holds an item's chosen size, modifiers, instructions, quantity and totals; every field except
 * the modifier list is nullable.
 */
package com.zalrofen.models

data class UserSelection(
    var selectedSizeId: String? = null,
    var modifierCategories: ArrayList<ShoppingCartMenuItemCategory> = ArrayList(),
    var specialInstructions: String? = null,
    var quantity: Int? = null,
    var perItemTotal: Double? = null,
    var itemSumTotal: Double? = null,
) : BaseModel()
