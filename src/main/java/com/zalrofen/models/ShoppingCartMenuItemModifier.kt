package com.zalrofen.models

data class ShoppingCartMenuItemModifier(
    var modifierCategories: MutableList<ShoppingCartMenuItemCategory> = ArrayList(),
    var selectedQuantity: Int? = null
) : BaseModel()
