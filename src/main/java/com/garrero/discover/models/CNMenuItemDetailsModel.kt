package com.garrero.discover.models

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Model to manage the data required by the menu item details screen.
 *
 * @param title String
 * @param description String
 * @param imageUrl String
 * @param modifiers SnapshotStateList<CNModifierCategoryModel>
 * @param currentQuantity Int
 * @param minimumQuantity Int
 * @param isUpdating Boolean
 */
data class CNMenuItemDetailsModel(
    val title: String = "",
    val description: String = "",
    val imageUrl: String? = null,
    val thumbnailUrl: String? = null,

    val sizeModifier: CNModifierCategoryModel? = null,
    val modifiers: SnapshotStateList<CNModifierCategoryModel> = mutableStateListOf(),
    val unfilledModifierScrollIndex: Int? = null,
    val unfilledModifierCategoryIndex: Int? = null,
    val specialInstructionsEnabled: Boolean = false,
    val specialInstructionsHint: String? = null,
    val specialInstructions: String = "",

    val currentQuantity: Int = 1,
    val minimumQuantity: Int = 0,
    val isUpdating: Boolean = false,
    val parentPrice: Double? = null

) {
    // Price of the checked size option, falling back to the parent price
    private val basePrice: Double = sizeModifier?.modifiersList?.firstOrNull { it is CNModifierOptionModel.SingleQuantity && it.isChecked }
        ?.price ?: parentPrice ?: 0.0

    /**
     * Declared after basePrice because Kotlin runs property initializers in order, so basePrice
     * must be set first. Computed once per instance; changing modifiers in place does not update
     * it, only a new instance does. Example: quantity 2, base 5.0, modifiers 1.5 gives 13.0.
     */
    val totalPrice: Double = currentQuantity * (basePrice + getModifiersPrice())

    /**
     * Scans through all of the modifier choices and cumulatively adds their price.
     * @return Price of all of the modifier selections.
     */
    private fun getModifiersPrice(): Double {
        // Only options with selectedQuantity above zero count; an empty modifiers list adds 0.0.
        return modifiers.sumOf { modifier ->
            modifier.getSelectedOptions().sumOf { it.selectedModifiersPrice + it.totalPrice }
        }
    }
}
