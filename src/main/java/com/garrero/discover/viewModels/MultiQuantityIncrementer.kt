package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierOptionModel

internal class MultiQuantityIncrementer(
    private val option: CNModifierOptionModel.MultiQuantity
) : (CNModifierOptionModel) -> CNModifierOptionModel {
    /**
     * Ignores the incoming option and returns the captured option with one more selected, e.g. 2
     * becomes 3.
     */
    override fun invoke(it: CNModifierOptionModel): CNModifierOptionModel {
        return option.copy(selectedQuantity = option.selectedQuantity + 1)
    }
}
