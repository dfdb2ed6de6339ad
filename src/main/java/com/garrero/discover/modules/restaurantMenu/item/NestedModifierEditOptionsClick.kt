/*
 * Binds a category index and a category into a four-argument edit callback. The result has the
 * two-argument (optionIndex, option) form that a row's onEditOptionsClick expects, and each call
 * forwards all four values in that order.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

internal class NestedModifierEditOptionsClick(
    private val onEditOptionsClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    private val categoryIndex: Int,
    private val category: CNModifierCategoryModel,
) : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(optionIndex: Int, option: CNModifierOptionModel.SingleQuantity) {
        onEditOptionsClick(categoryIndex, category, optionIndex, option)
    }
}
