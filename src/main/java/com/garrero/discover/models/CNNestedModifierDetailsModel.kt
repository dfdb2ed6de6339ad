package com.garrero.discover.models

/**
 * Each index is stored beside the object it locates, so the two must be changed together. Both
 * unfilled indices default to null, meaning no option or category still needs details.
 */
data class CNNestedModifierDetailsModel(
    val parentCategoryIndex: Int,
    val parentCategory: CNModifierCategoryModel,

    /***
     * The index of the option to which extra unfilled details will be attached.
     * The parent of this modifier option is located within the parentCategory property.
     */
    val optionIndex: Int,
    val option: CNModifierOptionModel,

    /**
     * The index of the parent modifier option belonging to which of the grandparent modifier categories contained
     * unfilled modifier.
     * Defaults to null to signify there is no active modifier option requiring further details.
     */
    val unfilledModifierScrollIndex: Int? = null,

    /**
     * The index of the grandparent modifier category containing unfilled modifiers.
     * Defaults to null to signify there is no active modifier category requiring further details.
     */
    val unfilledModifierCategoryIndex: Int? = null
)
