package com.zalrofen.models

/**
 * A group of modifiers of a menu item (e.g. "Toppings"): the ids of its modifiers
 * (RestaurantMenu.modifiers) and how many may be chosen.
 */
data class MenuModifierCategory(
    var name: String = "",
    var minQuantity: Int = 0,
    var maxQuantity: Int = 0,
    var modifiers: List<String> = emptyList(),
    var animate: Boolean = false,
    var showError: Boolean = false
) : BaseModel()
