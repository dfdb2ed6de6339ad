/*
 * A size-option callback of shape (index, option) that ignores both arguments and has no effect.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel

private object NoOpSizeOptionClick : (Int, CNModifierOptionModel.SingleQuantity) -> Unit {
    override fun invoke(index: Int, option: CNModifierOptionModel.SingleQuantity) {}
}
