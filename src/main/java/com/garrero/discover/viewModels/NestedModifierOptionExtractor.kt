package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.models.CNNestedModifierDetailsModel

internal class NestedModifierOptionExtractor(
    private val nestedModifier: CNNestedModifierDetailsModel
) : (CNModifierOptionModel) -> CNModifierOptionModel {
    /**
     * Ignores the incoming option and returns the nested modifier's option in its place.
     */
    override fun invoke(it: CNModifierOptionModel): CNModifierOptionModel {
        return nestedModifier.option
    }
}
