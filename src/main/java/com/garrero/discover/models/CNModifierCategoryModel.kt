package com.garrero.discover.models

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.zalrofen.models.MenuItemUIModifierCategory

/**
 * Model to manage the data required by the menu item details screen's modifier categories.
 *
 * @param id The id of the modifier category
 * @param title String
 * @param minQuantity Int
 * @param maxQuantity Int
 * @param modifiersList SnapshotStateList<CNModifierOptionModel>
 */
data class CNModifierCategoryModel(
    val id: String? = null,
    val title: String = "",
    val minQuantity: Int = 0,
    val maxQuantity: Int = 0,
    var modifiersList: SnapshotStateList<CNModifierOptionModel>
) {

    /**
     * Each entry goes through CNModifierOptionModel.create into a new state list, so later edits
     * leave the source list unchanged.
     */
    constructor(menuItemUIModifierCategory: MenuItemUIModifierCategory) : this(
        id = menuItemUIModifierCategory.id,
        title = menuItemUIModifierCategory.name,
        minQuantity = menuItemUIModifierCategory.minQuantity,
        maxQuantity = menuItemUIModifierCategory.maxQuantity,
        modifiersList = menuItemUIModifierCategory.modifierList
            .map { CNModifierOptionModel.create(it) }
            .toMutableStateList()
    )

    /**
     * Gets a list of all selected modifier options.
     * @return List<CNModifierOptionModel>
     */
    fun getSelectedOptions(): List<CNModifierOptionModel> {
        return modifiersList.filter { it.selectedQuantity > 0 }
    }

    /** The same list, as the option models and view models read it. */
    val selectedOptions: List<CNModifierOptionModel>
        @JvmName("selectedOptionsValue") get() = getSelectedOptions()

    /**
     * Gets the number of selected modifiers that can still be chosen
     * @return Int
     */
    fun getRemainingQuantity(): Int {
        val selectedOptions = getSelectedOptions()
        val selectedQuantity = selectedOptions.sumOf { it.selectedQuantity }

        // Not clamped. It goes negative if the selections exceed maxQuantity, and with maxQuantity
        // 0 it is never positive. Example: max 3 with quantities 1 and 1 leaves 1.
        return maxQuantity - selectedQuantity
    }

    /**
     * Whether or not the modifier category can have additional selections made
     * @return Boolean
     */
    fun isMaxQuantityReached(): Boolean {
        val selectedOptions = getSelectedOptions()
        val selectedQuantity = selectedOptions.sumOf { it.selectedQuantity }

        // A maxQuantity of 0 is treated as no limit, so this never reports reached.
        return maxQuantity > 0 && selectedQuantity >= maxQuantity
    }

    /**
     * Whether or not the modifier category requires a certain number of selected modifiers
     * @return Boolean
     */
    fun isRequired(): Boolean {
        return minQuantity > 0
    }

    /**
     * Whether or not the modifier requires selected modifiers and doesn't have enough selected
     * @return Boolean
     */
    fun isUnfilled(): Boolean {
        val selectedOptions = getSelectedOptions()

        // Counts distinct selected options, not summed quantities. With minQuantity 2, one option
        // at quantity 2 is still unfilled.
        return minQuantity > 0 && selectedOptions.size < minQuantity
    }
}
