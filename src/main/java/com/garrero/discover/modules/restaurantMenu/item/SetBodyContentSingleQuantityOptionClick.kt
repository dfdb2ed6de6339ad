/*
 * Forwards a tap on a single-quantity modifier option to the view model, keeping the category
 * index, category model, option index and option model in order.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentSingleQuantityOptionClick(
    private val viewModel: MenuItemDetailViewModel
) : (Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity) -> Unit {

    /**
     * The parameter type accepts only the SingleQuantity subtype, so other option kinds can't be
     * passed here.
     */
    override fun invoke(
        categoryIndex: Int,
        categoryModel: CNModifierCategoryModel,
        optionIndex: Int,
        optionModel: CNModifierOptionModel.SingleQuantity
    ) {
        viewModel.onSingleQuantityModifierOptionClick(
            categoryIndex,
            categoryModel,
            optionIndex,
            optionModel
        )
    }
}
