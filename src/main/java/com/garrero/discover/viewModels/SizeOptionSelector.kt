package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierOptionModel

internal class SizeOptionSelector(
    private val option: CNModifierOptionModel.SingleQuantity
) : (CNModifierOptionModel) -> CNModifierOptionModel {
    /**
     * Ignores the incoming option; always returns a copy of the captured option, checked.
     */
    override fun invoke(it: CNModifierOptionModel): CNModifierOptionModel {
        return option.copy(checked = true)
    }
}
