package com.garrero.discover.viewModels

import com.garrero.discover.models.CNModifierCategoryModel

internal class CategoryReplacer(
    private val newCategory: CNModifierCategoryModel
) : (CNModifierCategoryModel) -> CNModifierCategoryModel {
    /**
     * Ignores the incoming category; every call returns the same newCategory instance.
     */
    override fun invoke(it: CNModifierCategoryModel): CNModifierCategoryModel {
        return newCategory
    }
}
