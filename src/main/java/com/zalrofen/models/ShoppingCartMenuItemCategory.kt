package com.zalrofen.models

/**
 * A modifier category of a cart line, with the modifiers chosen in it (or, in an order, the
 * selections as the server names them).
 */
data class ShoppingCartMenuItemCategory(
    var modifiers: List<ShoppingCartMenuItemModifier> = ArrayList(),
    var name: String? = null,
    var selections: List<ShoppingCartMenuItemCategorySelection> = ArrayList()
) : BaseModel()
