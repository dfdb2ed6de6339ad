package com.zalrofen.models

data class ShoppingCartMenuItemCategory(
    var modifiers: MutableList<ShoppingCartMenuItemModifier> = ArrayList(),
    var name: String? = null,
    var selections: MutableList<ShoppingCartMenuItemCategorySelection> = ArrayList()
) : BaseModel()
