/*
 * Matches the four-argument option callback signature of category index, category, option index
 * and option, but its body is empty, so every call does nothing.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

internal object NestedModifierDetailsPreviewOptionClick :
    (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        model: CNModifierOptionModel.SingleQuantity,
    ) {

    }
}
