/*
 * Adapts a key function that takes an index and an option into an index-only function by looking
 * the option up in items.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel

class MenuItemCategoryItemKey(
    private val key: (Int, CNModifierOptionModel) -> Any,
    private val items : List<CNModifierOptionModel>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any =
        key(index, items[index])

}
