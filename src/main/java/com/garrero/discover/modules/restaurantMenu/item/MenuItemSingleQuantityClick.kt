/*
 * Click handler that passes its stored index and option to the supplied callback. The option is
 * cast to `SingleQuantity` only when invoked, so another option kind throws at click time.
 */
package com.garrero.discover.modules.restaurantMenu.item

import com.garrero.discover.models.CNModifierOptionModel

internal class MenuItemSingleQuantityClick(
    private val onModifierSingleQuantityClick: (Int, CNModifierOptionModel.SingleQuantity) -> Unit,
    private val index: Int,
    private val option: CNModifierOptionModel
) : Function0<Unit> {
    override fun invoke() {
        onModifierSingleQuantityClick(index, option as CNModifierOptionModel.SingleQuantity)
    }
}
