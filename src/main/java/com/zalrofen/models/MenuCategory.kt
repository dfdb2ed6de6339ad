package com.zalrofen.models

/**
 * A category of a menu (e.g. "Salads") with its items; menuItemUIs are those items as the app
 * shows them, built by RestaurantMenu.buildMenuItemsUI().
 */
data class MenuCategory(
    var name: String = "",
    var sortOrder: Int = 0,
    var items: List<MenuCategoryItem> = emptyList()
) : BaseModel() {
    var menuItemUIs: List<MenuItemUI> = emptyList()
    // The category the diner is looking at in the category list
    var selected: Boolean = false
}
