/*
 * Models the add-on options a menu item offers in two forms: an on/off option that can hold nested
 * modifier categories, and a counted option bounded by a minimum and maximum quantity. The
 * companion factory picks the form from the source modifier and its category, then copies the id.
 * Each form works out its own selectedQuantity and totalPrice. uncheck clears the selection and
 * recurses through the nested categories.
 */
package com.zalrofen.models

open class MenuItemUIModifier(
    open var name: String = "",
    open var description: String = "",
    open var price: Double = 0.0,
    open val hasNestedModifiers: Boolean = false,
    open var nestedModifierCategory: List<MenuItemUIModifierCategory> = listOf(),
    open var selectedQuantity: Int = 0
) : BaseModel() {

    // Captured once from the price at construction time
    open val totalPrice: Double = price

    /**
     * Does nothing here; each subclass overrides it to clear its own selection.
     */
    open fun uncheck() {}

    companion object {
        fun create(
            modifierCategory: MenuModifierCategory,
            menuModifier: MenuModifier,
            modifierCategoryList: List<MenuItemUIModifierCategory>
        ): MenuItemUIModifier {
            // With no nested categories and a null maxQuantity (taken as 99), the result is
            // MultiQuantity. A maxQuantity of 1 or any nested category gives SingleQuantity.
            val modifier: MenuItemUIModifier = if (
                modifierCategoryList.isEmpty() &&
                (menuModifier.maxQuantity ?: 99) > 1
            ) {
                MultiQuantity(
                    name = menuModifier.name,
                    description = menuModifier.description,
                    price = menuModifier.price,
                    selectedQuantity = 0,
                    minQuantity = menuModifier.minQuantity ?: 0,
                    maxQuantity = menuModifier.maxQuantity ?: 99,
                )
            } else {
                // Radio button only when the category's minimum and maximum are both 1; any other
                // bounds give a checkbox. isDefault sets the starting checked state.
                SingleQuantity(
                    menuModifier.name,
                    menuModifier.description,
                    menuModifier.price,
                    modifierCategoryList,
                    if (
                        modifierCategory.maxQuantity == 1 &&
                        modifierCategory.minQuantity == 1
                    ) SingleQuantity.ModifierType.RADIOBUTTON else SingleQuantity.ModifierType.CHECKBOX,
                    menuModifier.isDefault
                )
            }

            // Set after construction because neither subclass constructor takes an id.
            modifier.id = menuModifier.id
            return modifier
        }
    }

    data class SingleQuantity(
        override var name: String = "",
        override var description: String = "",
        override var price: Double = 0.0,
        override var nestedModifierCategory: List<MenuItemUIModifierCategory> = listOf(),

        var type: ModifierType = ModifierType.RADIOBUTTON,
        var isChecked: Boolean = false
    ) : MenuItemUIModifier() {
        enum class ModifierType {
            CHECKBOX, RADIOBUTTON
        }

        /**
         * Runs the primary constructor with defaults first, then copies the category item's
         * fields, using its size as the name.
         */
        constructor(menuCategoryItem: MenuCategoryItem) : this() {
            id = menuCategoryItem.id
            name = menuCategoryItem.size
            description = menuCategoryItem.description
            isChecked = menuCategoryItem.isDefault
            price = menuCategoryItem.price
        }

        override val hasNestedModifiers: Boolean
            get() = nestedModifierCategory.isNotEmpty()

        /**
         * The getter ignores the backing field, so assignments never change what is read: 1 when
         * checked, else 0.
         */
        override var selectedQuantity: Int = 0
            get() = if (isChecked) 1 else 0

        override val totalPrice: Double
            get() {
                // Adds each nested category's selected modifiers by their own totalPrice, which
                // recurses, then adds this price whether checked or not. For example, price 2.0
                // with nested selections 0.5 and 1.0 gives 3.5.
                val total = nestedModifierCategory.fold(.0) { acc, modifierCategory ->
                    acc + modifierCategory.getSelectedModifiers().fold(.0) { acc, modifier ->
                        acc + modifier.totalPrice
                    }
                }
                return total + price
            }

        /**
         * Keeps category order and gathers the selected names of each nested category into one
         * flat list.
         */
        val selectedNestedModifierNamesList: List<String>
            get() {
                val itemModifiers = mutableListOf<String>()
                nestedModifierCategory.forEach {
                    itemModifiers.addAll(it.getSelectedModifierNamesList())
                }
                return itemModifiers
            }

        /**
         * Clears this option and every modifier in its nested categories, and each of those clears
         * its own nested ones in turn.
         */
        override fun uncheck() {
            isChecked = false
            nestedModifierCategory.forEach {
                it.modifierList.forEach { modifier -> modifier.uncheck() }
            }
        }
    }

    data class MultiQuantity(
        override var name: String,
        override var description: String,
        override var price: Double,
        override var selectedQuantity: Int = 0,

        var minQuantity: Int = 0,
        var maxQuantity: Int = 99
    ) : MenuItemUIModifier() {
        /**
         * Both ends are inclusive, so the defaults give 0..99.
         */
        fun quantityRange(): IntRange {
            return IntRange(minQuantity, maxQuantity)
        }

        override val totalPrice: Double
            get() {
                // A count of zero is priced as one, so price 1.5 gives 1.5 at quantity 0 and 4.5
                // at quantity 3.
                val quantity = if (selectedQuantity > 0) selectedQuantity else 1
                return quantity * price
            }

        override fun uncheck() {
            selectedQuantity = 0
            // nestedModifierCategory is not a constructor parameter here, so this loop covers only
            // categories assigned after construction.
            nestedModifierCategory.forEach {
                it.modifierList.forEach { modifier -> modifier.uncheck() }
            }
        }
    }
}
