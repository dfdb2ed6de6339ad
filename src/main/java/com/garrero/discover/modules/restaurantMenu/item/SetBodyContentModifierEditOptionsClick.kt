/*
 * Forwards an edit-options tap on a modifier option to the view model. The category index and
 * category model, then the option index and option model, are passed on unchanged and in the same
 * order.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentModifierEditOptionsClick(
    private val viewModel: MenuItemDetailViewModel
) : (Int, CNModifierCategoryModel, Int, CNModifierOptionModel) -> Unit {

    override fun invoke(
        categoryIndex: Int,
        categoryModel: CNModifierCategoryModel,
        optionIndex: Int,
        optionModel: CNModifierOptionModel
    ) {
        viewModel.onModifierEditOptionsClick(
            categoryIndex,
            categoryModel,
            optionIndex,
            optionModel
        )
    }
}
