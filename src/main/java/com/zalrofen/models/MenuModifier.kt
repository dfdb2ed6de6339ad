package com.zalrofen.models

/**
 * One option of a menu modifier category (e.g. "Extra cheese"), with the ids of the categories
 * nested under it. A null min or max quantity means the menu sets no bound.
 */
data class MenuModifier(
    var name: String = "",
    var description: String = "",
    var price: Double = 0.0,
    var minQuantity: Int? = null,
    var maxQuantity: Int? = null,
    var isDefault: Boolean = false,
    var modifierCategories: List<String> = emptyList()
) : BaseModel()
