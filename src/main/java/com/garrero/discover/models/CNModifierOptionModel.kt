/*
 * Turns a menu modifier into one of two selectable option variants through create. SingleQuantity
 * is an on/off option that can carry nested modifier categories. MultiQuantity holds a count and
 * leaves the nested list at its empty default. Both uncheck methods return reset copies instead of
 * changing the receiver. Names and prices of chosen sub-options come from a recursive walk over
 * the selectedOptions of each nested category.
 */
package com.garrero.discover.models

import androidx.compose.runtime.toMutableStateList
import com.zalrofen.models.MenuItemUIModifier
import java.io.Serializable
import timber.log.Timber

sealed class CNModifierOptionModel(
    open val id: String? = null,
    open val name: String = "",
    open val description: String = "",
    open val price: Double = 0.0,
    open val nestedModifierCategories: MutableList<CNModifierCategoryModel> = mutableListOf(),
    open val selectedQuantity: Int = 0
) : Serializable {

    data class SingleQuantity(
        override val id: String? = null,
        override val name: String = "",
        override val description: String = "",
        override val price: Double = 0.0,
        override val nestedModifierCategories: MutableList<CNModifierCategoryModel> = mutableListOf(),
        val isChecked: Boolean = false,
        val type: MenuItemUIModifier.SingleQuantity.ModifierType = MenuItemUIModifier.SingleQuantity.ModifierType.RADIOBUTTON
    ) : CNModifierOptionModel() {

        /**
         * Besides clearing isChecked, every modifier in every nested category is unchecked
         * recursively, so deselecting a parent also clears all its descendants. The returned copy
         * gets freshly built lists, so the receiver's lists are not modified.
         */
        override fun uncheck(): CNModifierOptionModel {
            return copy(nestedModifierCategories = nestedModifierCategories.map {
                it.copy(
                    modifiersList = it.modifiersList.map { modifier -> modifier.uncheck() }.toMutableStateList()
                )
            }.toMutableList(), isChecked = false)
        }

        /**
         * Derived from isChecked, so totalPrice for a single option is either its price or 0.
         */
        override val selectedQuantity: Int
            get() = if (isChecked) 1 else 0
    }

    data class MultiQuantity(
        override val id: String? = null,
        override var name: String,
        override var description: String,
        override var price: Double,
        override var selectedQuantity: Int = 0,
        var minQuantity: Int = 0,
        var maxQuantity: Int = 99
    ) : CNModifierOptionModel() {

        /**
         * Only the count is reset, because this variant has no nested categories to clear.
         */
        override fun uncheck(): CNModifierOptionModel {
            return copy(selectedQuantity = 0)
        }

        /**
         * Both ends are inclusive; with the defaults the range is 0..99.
         */
        fun quantityRange(): IntRange {
            return IntRange(minQuantity, maxQuantity)
        }
    }

    abstract fun uncheck(): CNModifierOptionModel

    val selectedModifiersNames: List<String>
        get() = nestedModifierCategories.flatMap { category ->
            category.selectedOptions.flatMap { option ->
                val quantity = option.selectedQuantity
                // A quantity of 0 or 1 gives the bare name, while 3 of "Bacon" gives "3 Bacon".
                val nameWithQuantity = "${if (quantity <= 1) "" else "$quantity "}${option.name}"

                // Depth-first order: each selected option's own label comes first, then the labels
                // of its own nested selections.
                listOf(nameWithQuantity) + option.selectedModifiersNames
            }
        }

    /**
     * A price of 1.5 with a quantity of 3 gives 4.5.
     */
    val totalPrice: Double
        get() = price * selectedQuantity

    /**
     * This option's own price is excluded. A checked nested option at 0.5 that has a checked
     * sub-option at 0.25 contributes 0.75.
     */
    val selectedModifiersPrice: Double
        get() = nestedModifierCategories.sumOf { category: CNModifierCategoryModel ->
            category.selectedOptions.sumOf { option: CNModifierOptionModel ->
                option.selectedModifiersPrice + option.totalPrice
            }
        }

    companion object {
        /**
         * Unrecognised subtypes are logged and fall back to an unchecked SingleQuantity with the
         * default RADIOBUTTON type.
         */
        fun create(menuItemUIModifier: MenuItemUIModifier) = when (menuItemUIModifier) {
            is MenuItemUIModifier.SingleQuantity -> SingleQuantity(
                id = menuItemUIModifier.id,
                name = menuItemUIModifier.name,
                description = menuItemUIModifier.description,
                price = menuItemUIModifier.price,
                nestedModifierCategories = menuItemUIModifier.nestedModifierCategory.map {
                    CNModifierCategoryModel(
                        menuItemUIModifierCategory = it
                    )
                }.toMutableList(),
                isChecked = menuItemUIModifier.isChecked,
                type = menuItemUIModifier.type
            )
            is MenuItemUIModifier.MultiQuantity -> MultiQuantity(
                id = menuItemUIModifier.id,
                name = menuItemUIModifier.name,
                description = menuItemUIModifier.description,
                price = menuItemUIModifier.price,
                selectedQuantity = menuItemUIModifier.selectedQuantity,
                minQuantity = menuItemUIModifier.minQuantity,
                maxQuantity = menuItemUIModifier.maxQuantity
            )
            else -> {
                Timber.e("CNModifierOptionModel conversion failed.")
                SingleQuantity(
                    id = menuItemUIModifier.id,
                    name = menuItemUIModifier.name,
                    description = menuItemUIModifier.description,
                    price = menuItemUIModifier.price,
                    nestedModifierCategories = menuItemUIModifier.nestedModifierCategory.map {
                        CNModifierCategoryModel(
                            menuItemUIModifierCategory = it
                        )
                    }.toMutableList(),
                    isChecked = false
                )
            }
        }
    }
}
