/*
 * Click handler that asks the fragment's view model to decrease a modifier option's quantity,
 * passing the option, its index, its category and a nullable category index.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel

internal class MenuItemCategoryQuantityDecrease(
    private val fragment: MenuItemDetailDialogFragment,
    private val categoryIndex: Int?,
    private val index: Int,
    private val option: CNModifierOptionModel,
    private val category: CNModifierCategoryModel
) : () -> Unit {
    override fun invoke() {
        // `viewModel` is read from the fragment on each click. The option is cast to
        // `MultiQuantity` only here, so any other option kind throws `ClassCastException` at click
        // time, not when the handler is built.
        fragment.viewModel.onModQuantityDecrease(
            categoryIndex = categoryIndex,
            optionIndex = index,
            option = option as CNModifierOptionModel.MultiQuantity,
            category = category
        )
    }
}
