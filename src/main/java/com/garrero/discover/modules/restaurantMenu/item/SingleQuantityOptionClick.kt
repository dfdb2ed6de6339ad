/*
 * Adapts the view model's single-quantity option handler to a four-argument function type. Because
 * the option parameter is already typed `SingleQuantity`, the type is enforced by callers'
 * signatures and no runtime cast is needed.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SingleQuantityOptionClick(
    private val viewModel: MenuItemDetailViewModel
) : Function4<Int, CNModifierCategoryModel, Int, CNModifierOptionModel.SingleQuantity, Unit> {
    override fun invoke(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        index: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
        // Everything is forwarded unchanged, with `index` passed as `optionIndex`. The category
        // index here is non-null, unlike in the quantity handlers.
        viewModel.onSingleQuantityModifierOptionClick(
            categoryIndex = categoryIndex,
            category = category,
            optionIndex = index,
            option = option
        )
    }
}
