package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierOptionModel

internal class MultiQuantityDecrementer(
    private val option: CNModifierOptionModel.MultiQuantity
) : (CNModifierOptionModel) -> CNModifierOptionModel {
    /**
     * Ignores the incoming option and returns the captured option with one fewer selected, e.g. 2
     * becomes 1.
     */
    override fun invoke(it: CNModifierOptionModel): CNModifierOptionModel {
        return option.copy(selectedQuantity = option.selectedQuantity - 1)
    }
}
