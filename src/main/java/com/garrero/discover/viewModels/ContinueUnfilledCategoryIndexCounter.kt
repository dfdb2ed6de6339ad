package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierCategoryModel
import kotlin.jvm.internal.Ref

internal class ContinueUnfilledCategoryIndexCounter(
    private val unfilledModifierScrollIndex: Ref.IntRef
) : (CNModifierCategoryModel) -> Boolean {
    /**
     * Predicate with a side effect on the shared index. For example, a filled category with 3
     * modifiers adds 4.
     */
    override fun invoke(category: CNModifierCategoryModel): Boolean {
        // Move the scroll index past each filled category's row and its modifier rows.
        if (!category.isUnfilled)
            unfilledModifierScrollIndex.element += category.modifiersList.size + 1

        return category.isUnfilled
    }
}
