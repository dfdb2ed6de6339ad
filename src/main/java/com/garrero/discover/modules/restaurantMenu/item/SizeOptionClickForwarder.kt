package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel

/**
 * Wraps a size-option callback in a class instance of the same (index, option) shape.
 */
private class SizeOptionClickForwarder(
    private val onSizeOptionClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
) : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    /**
     * Passes index and option through unchanged, and nothing is added or reordered.
     */
    override fun invoke(index: Int, option: CNModifierOptionModel.SingleQuantity) {
        onSizeOptionClick(index, option)
    }
}
