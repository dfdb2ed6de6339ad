/*
 * Forwards a size choice to the view model. Only the category index and the chosen single-quantity
 * option are passed; no option index or category model is passed.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.viewModels.MenuItemDetailViewModel

internal class SetBodyContentSizeOptionClick(
    private val viewModel: MenuItemDetailViewModel
) : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {

    override fun invoke(categoryIndex: Int, optionModel: CNModifierOptionModel.SingleQuantity) {
        viewModel.onSizeOptionClick(categoryIndex, optionModel)
    }
}
