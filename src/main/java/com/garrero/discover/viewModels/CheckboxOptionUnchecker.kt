package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierOptionModel

internal class CheckboxOptionUnchecker(
    private val option: CNModifierOptionModel.SingleQuantity
) : (CNModifierOptionModel) -> CNModifierOptionModel {
    /**
     * Ignores the incoming option; the result is always the captured option, unchecked.
     */
    override fun invoke(it: CNModifierOptionModel): CNModifierOptionModel {
        return option.uncheck()
    }
}
