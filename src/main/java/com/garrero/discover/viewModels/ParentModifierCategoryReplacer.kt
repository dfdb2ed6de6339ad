package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierCategoryModel

private class ParentModifierCategoryReplacer(private val newCategory: CNModifierCategoryModel) :
    (CNModifierCategoryModel) -> CNModifierCategoryModel {
    /**
     * Ignores the current category and always yields the constructor's category.
     */
    override fun invoke(it: CNModifierCategoryModel): CNModifierCategoryModel {
        return newCategory
    }
}
