/*
 * Turns a menu's id-linked data into the objects the app shows. buildMenuItemsUI walks each
 * category, buildMenuItemUI folds an item's sizes into one MenuItemUI, and buildCategories
 * resolves the ids through the two maps, recursing into nested categories. It writes each
 * category's menuItemUIs and stamps map keys as ids on the shared modifier objects.
 */
package com.zalrofen.models

/**
 * A restaurant's menu for one fulfillment type and time: its categories, and the modifier
 * categories and modifiers its items name by id.
 */
data class RestaurantMenu(
    var fulfillmentType: String? = null,
    var menuCategories: List<MenuCategory> = emptyList(),
    var modifierCategories: Map<String, MenuModifierCategory> = emptyMap(),
    var modifiers: Map<String, MenuModifier> = emptyMap()
) : BaseModel() {

    /**
     * Sorts a fresh copy on every read, and categories with equal sortOrder keep their menu order.
     */
    val sortedMenuCategories: List<MenuCategory>
        get() = menuCategories.sortedBy { it.sortOrder }

    /**
     * Builds each category's menuItemUIs: the sizes of an item (same itemId) become one MenuItemUI
     * whose size options they are, its default size checked; the modifier categories are resolved
     * by id, nested ones too. An item carrying a userSelection (order again) gets that selection
     * checked.
     */
    fun buildMenuItemsUI() {
        // Replaces menuItemUIs on every call. An item with no itemId and no id is keyed by its
        // internalUuid, so it stays a group of its own.
        menuCategories.forEach { category ->
            category.menuItemUIs = category.items
                .groupBy { it.itemId ?: it.id ?: it.internalUuid }
                .map { (groupId, sizes) -> buildMenuItemUI(category, groupId, sizes) }
        }
    }

    private fun buildMenuItemUI(category: MenuCategory, groupId: String, sizes: List<MenuCategoryItem>): MenuItemUI {
        // A group from groupBy is never empty, so first() cannot fail, and with no size marked
        // default the first listed size stands in.
        val parent = sizes.firstOrNull { it.isDefault } ?: sizes.first()
        val selection = parent.userSelection
        // A lone size gives no size options, so no size choice is offered.
        val sizeOptions = if (sizes.size > 1) {
            sizes.map { size ->
                MenuItemUIModifier.SingleQuantity(size).apply {
                    // Only a saved size overrides isChecked; otherwise the state that
                    // SingleQuantity set from the size stays.
                    if (selection?.selectedSizeId != null) isChecked = size.id == selection.selectedSizeId
                }
            }
        } else emptyList()
        return MenuItemUI(
            name = parent.name,
            description = parent.description,
            price = parent.price,
            image = parent.image,
            itemId = parent.itemId,
            categoryId = category.id,
            categoryName = category.name,
            parentMenuCategoryItem = parent,
            sizeOptions = sizeOptions,
            modifierCategories = buildCategories(parent.modifierCategories, selection?.modifierCategories.orEmpty())
        ).apply {
            // Example: sizes Small and Large sharing itemId "p1" give id "p1", while a lone item
            // keeps its own id, which may be null.
            id = if (sizes.size > 1) groupId else parent.id
        }
    }

    /**
     * visited holds the category ids above this level, so a category reached again through a
     * nested modifier is dropped rather than recursing forever.
     */
    private fun buildCategories(
        categoryIds: List<String>,
        selected: List<ShoppingCartMenuItemCategory>,
        visited: Set<String> = emptySet()
    ): List<MenuItemUIModifierCategory> = categoryIds
        .filter { it !in visited }
        .mapNotNull { categoryId -> modifierCategories[categoryId]?.let { categoryId to it } }
        .map { (categoryId, modifierCategory) ->
            val selectedCategory = selected.firstOrNull { it.id == categoryId }
            // Modifier ids that are missing from modifiers are skipped, just as unknown category
            // ids are above.
            val modifierList = modifierCategory.modifiers.mapNotNull { modifierId ->
                modifiers[modifierId]?.let { menuModifier ->
                    val selectedModifier = selectedCategory?.modifiers?.firstOrNull { it.id == modifierId }
                    val nested = buildCategories(
                        menuModifier.modifierCategories,
                        selectedModifier?.modifierCategories.orEmpty(),
                        visited + categoryId
                    )
                    // Writes the map key into the shared MenuModifier, so every place that object
                    // is used sees this id.
                    MenuItemUIModifier.create(modifierCategory, menuModifier.also { it.id = modifierId }, nested).apply {
                        // Once a category was saved, only its saved modifiers end up checked. A
                        // saved MultiQuantity with no quantity counts as 1.
                        when (this) {
                            is MenuItemUIModifier.SingleQuantity ->
                                if (selectedCategory != null) isChecked = selectedModifier != null
                            is MenuItemUIModifier.MultiQuantity ->
                                selectedModifier?.let { selectedQuantity = it.selectedQuantity ?: 1 }
                        }
                    }
                }
            }
            // Like modifiers, the shared category object gets its map key as its id.
            MenuItemUIModifierCategory(modifierCategory.also { it.id = categoryId }, modifierList)
        }
}
