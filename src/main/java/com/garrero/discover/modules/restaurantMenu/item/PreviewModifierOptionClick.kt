package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

/**
 * A modifier-option callback with the (categoryIndex, category, index, option) shape. Its invoke
 * takes all four values and has an empty body.
 */
private object PreviewModifierOptionClick : (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        index: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
    }
}
