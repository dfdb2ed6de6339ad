package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

/**
 * A callback object with the four-argument (categoryIndex, category, index, option) shape. Its
 * invoke takes every argument and does nothing with any of them.
 */
private object PreviewModifierEditClick : (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        index: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
    }
}
