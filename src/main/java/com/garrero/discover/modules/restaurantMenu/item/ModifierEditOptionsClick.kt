/*
 * Adapts the view model's edit-options handler to a four-argument function type. This lets it be
 * passed wherever a lambda taking category index, category, option index and option is expected.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class ModifierEditOptionsClick(
    private val viewModel: MenuItemDetailViewModel
) : Function4<Int, CNModifierCategoryModel, Int, CNModifierOptionModel, Unit> {
    override fun invoke(
        categoryIndex: Int,
        category: CNModifierCategoryModel,
        index: Int,
        option: CNModifierOptionModel
    ) {
        // Arguments are forwarded by name with no check or cast. The positional `index` becomes
        // `optionIndex`.
        viewModel.onModifierEditOptionsClick(
            categoryIndex = categoryIndex,
            category = category,
            optionIndex = index,
            option = option
        )
    }
}
