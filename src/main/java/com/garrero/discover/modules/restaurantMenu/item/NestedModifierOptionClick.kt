/*
 * Fixes a category index and a category so that a two-argument option click, matching
 * onModifierSingleQuantityClick's type, reaches onOptionClick as (categoryIndex, category,
 * optionIndex, option).
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

internal class NestedModifierOptionClick(
    private val onOptionClick: (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    private val categoryIndex: Int,
    private val category: CNModifierCategoryModel,
) : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(optionIndex: Int, option: CNModifierOptionModel.SingleQuantity) {
        onOptionClick(categoryIndex, category, optionIndex, option)
    }
}
