package com.garrero.discover.viewModels

import androidx.compose.runtime.toMutableStateList

import com.garrero.discover.models.CNModifierCategoryModel
import com.garrero.discover.models.CNModifierOptionModel
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.MenuItemUIModifierCategory

private fun CNModifierOptionModel.updateCategory(
    categoryIndex: Int,
    categoryProvider: (CNModifierCategoryModel) -> CNModifierCategoryModel,
): CNModifierOptionModel {
    // categoryIndex must be within nestedModifierCategories, or this throws.
    val nestedModifierCategory = categoryProvider(nestedModifierCategories[categoryIndex])
    val newNestedModifierCategories = nestedModifierCategories.mapIndexed { index, category ->
        if (index == categoryIndex) nestedModifierCategory else category
    }.toMutableList()
    // A single-quantity option counts as checked when any nested category has a selection.
    val isChecked =
        newNestedModifierCategories.any { category -> category.selectedOptions.isNotEmpty() }
    return when (this) {
        is CNModifierOptionModel.SingleQuantity -> copy(
            nestedModifierCategories = newNestedModifierCategories,
            isChecked = isChecked,
        )
        is CNModifierOptionModel.MultiQuantity -> copy()
    }
}

private fun CNModifierCategoryModel.updateOption(
    modifierIndex: Int,
    newModifierProvider: (CNModifierOptionModel) -> CNModifierOptionModel,
): CNModifierCategoryModel {
    val modifier = modifiersList[modifierIndex]
    val newModifier = newModifierProvider(modifier)
    // Returning the same instance when nothing changed skips rebuilding the list and leaves other
    // radio buttons alone.
    if (modifier == newModifier) return this
    val newModifiersList = modifiersList.mapIndexed { index, option ->
        if (index == modifierIndex) {
            newModifier
        } else when (option) {
            is CNModifierOptionModel.SingleQuantity -> when (option.type) {
                // Checking a radio button unchecks the other radio buttons of the category
                MenuItemUIModifier.SingleQuantity.ModifierType.RADIOBUTTON -> {
                    // Unchecking a radio button leaves the other options as they are.
                    if (newModifier !is CNModifierOptionModel.SingleQuantity || !newModifier.isChecked) {
                        option
                    } else {
                        option.uncheck()
                    }
                }
                MenuItemUIModifier.SingleQuantity.ModifierType.CHECKBOX -> option
            }
            is CNModifierOptionModel.MultiQuantity -> option
        }
    }.toMutableStateList()
    return copy(modifiersList = newModifiersList)
}

/**
 * Option models keep the UI modifier order, so the write-back below can match them by index.
 */
private fun MenuItemUIModifierCategory.toCNModifierCategoryModel() =
    CNModifierCategoryModel(
        id,
        name,
        minQuantity,
        maxQuantity,
        buildModifiersList(modifierList),
    )

private fun buildModifiersList(modifiers: List<MenuItemUIModifier>) =
    modifiers.map { modifier -> CNModifierOptionModel.create(modifier) }.toMutableStateList()

private fun MenuItemUIModifierCategory.updateWithCNModifierCategoryModel(
    category: CNModifierCategoryModel
) {
    // Writes state back onto the UI models in place. The category must hold at least as many
    // options as modifierList, matched by index, or this throws.
    modifierList.forEachIndexed { index, modifier ->
        modifier.updateWithCNModifierOptionModel(
            category.modifiersList[index]
        )
    }
}

private fun MenuItemUIModifier.updateWithCNModifierOptionModel(option: CNModifierOptionModel) {
    // If the UI modifier and option kinds differ, no value is copied, but nested categories are
    // still walked.
    if (this is MenuItemUIModifier.SingleQuantity) {
        if (option is CNModifierOptionModel.SingleQuantity) {
            isChecked = option.isChecked
        }
    } else if (this is MenuItemUIModifier.MultiQuantity && option is CNModifierOptionModel.MultiQuantity) {
        selectedQuantity = option.selectedQuantity
    }
    // Nested categories are paired by index, so option must have at least as many as this
    // modifier.
    nestedModifierCategory.forEachIndexed { index, modifierCategoryUI ->
        modifierCategoryUI.updateWithCNModifierCategoryModel(
            option.nestedModifierCategories[index]
        )
    }
}
