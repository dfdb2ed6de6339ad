package com.zalrofen.models

/**
 * A modifier chosen on a cart line, its quantity, and the nested categories chosen under it.
 */
data class ShoppingCartMenuItemModifier(
    var modifierCategories: List<ShoppingCartMenuItemCategory> = ArrayList(),
    var selectedQuantity: Int? = null
) : BaseModel()
