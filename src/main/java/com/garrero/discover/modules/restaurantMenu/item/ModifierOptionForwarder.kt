/*
 * Turns a four-argument modifier-option callback into an (index, option) callback that is bound to
 * one category and its categoryIndex.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

private class ModifierOptionForwarder(
    private val onModifierOptionClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    private val categoryIndex: Int,
    private val category: CNModifierCategoryModel
) : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    /**
     * The same stored categoryIndex and category go with every call, so only the option index and
     * option vary.
     */
    override fun invoke(index: Int, option: CNModifierOptionModel.SingleQuantity) =
        onModifierOptionClick(categoryIndex, category, index, option)
}
