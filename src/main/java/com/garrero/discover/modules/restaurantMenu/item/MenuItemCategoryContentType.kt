package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel

class MenuItemCategoryContentType(
    private val items : List<CNModifierOptionModel>,
) : (Int) -> Any? {

    // All items share the same (null) content type
    override fun invoke(index: Int): Any? {
        // The read throws on an out-of-range index, just like the key lookup.
        items[index]
        return null
    }

}
