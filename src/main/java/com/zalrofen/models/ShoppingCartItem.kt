package com.zalrofen.models

/**
 * A line of a cart: a menu item (id is the chosen size's id) with its size, quantity, chosen
 * modifiers and instructions. clientId is the same for lines that order the same thing, so such
 * lines can be merged; menuItemUI keeps the menu item the line was built from.
 */
class ShoppingCartItem(
    var name: String = "",
    var size: String = "",
    var quantity: Int? = 1,
    var specialInstructions: String = "",
    var modifierCategories: MutableList<ShoppingCartMenuItemCategory> = ArrayList()
) : BaseModel() {

    var clientId: String? = null
    // As an order returns the line: its total and the instructions it was given
    var itemSumTotal: Double? = null
    var instructions: String? = null
    var menuItemUI: MenuItemUI? = null
    // The (menu category id, item id) the line was found under on the current menu
    var menuItemInfo: Pair<String, String>? = null

    /**
     * What was chosen on the line, without prices, e.g. "Large, Extra cheese": from the menu item
     * it was built from, else from the selections an order names.
     */
    val menuItemSelectionsWithoutPrice: String
        get() = menuItemUI?.selectedModifiersLabel
            ?: modifierCategories.flatMap { it.selections }.map { it.nestedModName }.filter { it.isNotEmpty() }.joinToString(", ")

    /**
     * A line for a menu item as the diner set it up: price is the chosen size's name, and the
     * modifiers are those selected on [parentMenuItemUI].
     */
    constructor(
        name: String,
        price: String,
        specialInstructions: String,
        parentMenuItemUI: MenuItemUI
    ) : this(name = name, size = price, specialInstructions = specialInstructions) {
        menuItemUI = parentMenuItemUI
        modifierCategories.addAll(
            parentMenuItemUI.modifierCategories
                .filter { it.getSelectedModifiers().isNotEmpty() }
                .map { it.toShoppingCartCategory() }
        )
        generateUniqueId()
    }

    /**
     * Sets clientId from what is ordered: the item, its size, the instructions and every chosen
     * modifier (with its quantity, nested ones included), whatever the order they were chosen in.
     */
    fun generateUniqueId() {
        clientId = listOf(
            id.orEmpty(),
            size,
            specialInstructions.trim(),
            modifierCategories.map { it.signature() }.sorted().joinToString(",")
        ).joinToString("|")
    }

    private fun ShoppingCartMenuItemCategory.signature(): String =
        "${id.orEmpty()}[" + modifiers.map { modifier ->
            "${modifier.id.orEmpty()}x${modifier.selectedQuantity ?: 1}" +
                modifier.modifierCategories.map { it.signature() }.sorted().joinToString(",", "(", ")")
        }.sorted().joinToString(",") + "]"

    private fun MenuItemUIModifierCategory.toShoppingCartCategory(): ShoppingCartMenuItemCategory =
        ShoppingCartMenuItemCategory(
            getSelectedModifiers().map { modifier ->
                ShoppingCartMenuItemModifier(
                    modifier.nestedModifierCategory.map { it.toShoppingCartCategory() },
                    modifier.selectedQuantity
                ).apply { id = modifier.id }
            },
            name
        ).apply { id = this@toShoppingCartCategory.id }
}
