/*
 * Holds one modifier category for display: its quantity limits, name, animation and error flags,
 * and its modifiers. The secondary constructor copies a MenuModifierCategory's fields, including
 * the BaseModel id, and takes the modifier list separately. The selection methods treat a checked
 * SingleQuantity as selected and a MultiQuantity as selected when its selectedQuantity is above
 * zero.
 */
package com.zalrofen.models

data class MenuItemUIModifierCategory(
    var maxQuantity: Int = 0,
    var minQuantity: Int = 0,
    var name: String = "",
    var animate: Boolean = false,
    var showError: Boolean = false,
    var modifierList: List<MenuItemUIModifier> = emptyList()
): BaseModel() {

    /**
     * Only the id is written into the BaseModel part; other BaseModel state keeps the no-argument
     * defaults.
     */
    constructor(
        menuModifierCategory: MenuModifierCategory,
        modifierList: List<MenuItemUIModifier>
    ) : this() {
        id = menuModifierCategory.id
        maxQuantity = menuModifierCategory.maxQuantity
        minQuantity = menuModifierCategory.minQuantity
        name = menuModifierCategory.name
        animate = menuModifierCategory.animate
        showError = menuModifierCategory.showError
        this.modifierList = modifierList
    }


    /**
     * Any MenuItemUIModifier subtype other than these two is never returned.
     */
    fun getSelectedModifiers() =
        modifierList.filter {
            if (it is MenuItemUIModifier.SingleQuantity)
                it.isChecked
            else if (it is MenuItemUIModifier.MultiQuantity)
                it.selectedQuantity > 0
            else false
        }

    // True when fewer modifiers are selected than the category's minimum requires.
    val hasUnfilledModifiers: Boolean
        get() {
            // A minimum of zero or less makes the category optional.
            if (minQuantity <= 0) return false


            // Singles add 1 each and multis add their quantity: with minimum 2, one checked single
            // plus a multi at 3 gives 4, so this is false.
            val selectedItemsCount = modifierList.sumBy {
                if (it is MenuItemUIModifier.SingleQuantity) {
                    if (it.isChecked) 1 else 0
                }
                else if (it is MenuItemUIModifier.MultiQuantity) {
                    it.selectedQuantity
                } else 0
            }

            return selectedItemsCount < minQuantity
        }

    fun getSelectedModifierNamesList(): List<String> {
        val modifierNames = mutableListOf<String>()
        modifierList.forEach { modifier ->
            val modifierList = mutableListOf<String>()
            // A checked single adds its own name, then its nested names; a null name throws
            // NullPointerException.
            if (modifier is MenuItemUIModifier.SingleQuantity && modifier.isChecked) {
                modifierList.add(modifier.name!!)
                modifierList.addAll(
                    modifier.selectedNestedModifierNamesList
                )
            }
            else if (modifier is MenuItemUIModifier.MultiQuantity && modifier.selectedQuantity > 0) {
                // Quantity 3 of "Bacon" becomes "3 Bacon"; quantity 1 stays "Bacon".
                val quantity = if (modifier.selectedQuantity > 1) "${modifier.selectedQuantity} " else ""
                modifierList.add("$quantity${modifier.name}")
            }

            modifierNames.addAll(modifierList)
        }

        return modifierNames
    }
}
