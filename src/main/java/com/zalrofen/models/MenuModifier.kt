package com.zalrofen.models

/**
 * One option of a menu modifier category (e.g. "Extra cheese"). A null min or max quantity means
 * the menu sets no bound.
 */
data class MenuModifier(
    var name: String = "",
    var description: String = "",
    var price: Double = 0.0,
    var minQuantity: Int? = null,
    var maxQuantity: Int? = null,
    var isDefault: Boolean = false
) : BaseModel()
