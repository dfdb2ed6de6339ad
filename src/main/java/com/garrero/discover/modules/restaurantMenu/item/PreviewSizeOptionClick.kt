package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel

/**
 * A size-option callback that takes an index and an option and does nothing.
 */
private object PreviewSizeOptionClick : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(
        index: Int,
        option: CNModifierOptionModel.SingleQuantity
    ) {
    }
}
