/*
 * Adapts a four-argument modifier-edit callback to the (index, option) shape by fixing one
 * category and its categoryIndex when the object is built.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

private class ModifierEditOptionForwarder(
    private val onModifierEditOptionsClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    private val categoryIndex: Int,
    private val category: CNModifierCategoryModel
) : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    /**
     * The option index and option come from the caller, and the stored categoryIndex and category
     * are placed in front of them.
     */
    override fun invoke(index: Int, option: CNModifierOptionModel.SingleQuantity) =
        onModifierEditOptionsClick(categoryIndex, category, index, option)
}
