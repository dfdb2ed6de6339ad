package com.zalrofen.models

/**
 * A menu item as the app shows and configures it: its sizes (sizeOptions, when there are more
 * than one), its modifier categories and the item it stands for (parentMenuCategoryItem, the
 * default size). id is the item's own id, or its itemId when it comes in sizes.
 */
data class MenuItemUI(
    var name: String = "",
    var description: String = "",
    var price: Double = 0.0,
    var image: MenuCategoryItem.Image? = null,
    var itemId: String? = null,
    var categoryId: String? = null,
    var categoryName: String? = null,
    var parentMenuCategoryItem: MenuCategoryItem? = null,
    var sizeOptions: List<MenuItemUIModifier.SingleQuantity> = emptyList(),
    var modifierCategories: List<MenuItemUIModifierCategory> = emptyList()
) : BaseModel() {

    /**
     * What is chosen, e.g. "Large, Extra cheese, 2 Bacon": the checked size, then the selected
     * modifiers.
     */
    val selectedModifiersLabel: String
        get() = (sizeOptions.filter { it.isChecked }.map { it.name } +
            modifierCategories.flatMap { it.getSelectedModifierNamesList() })
            .filter { it.isNotEmpty() }
            .joinToString(", ")
}
