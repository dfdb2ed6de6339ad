/*
 * Accepts a category index, a category, an option index and a single-quantity option, and ignores
 * all of them, so calling it has no effect and returns Unit.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

internal object NestedModifierDetailsPreviewEditOptions :
    (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        optionIndex: Int,
        model: CNModifierOptionModel.SingleQuantity,
    ) {

    }
}
