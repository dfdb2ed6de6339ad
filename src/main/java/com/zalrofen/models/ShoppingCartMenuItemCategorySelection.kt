/*
 * Flattens a selection's nested modifier tree into one label. Its own name comes first. Every
 * named selection found recursively under its categories is then appended in parentheses,
 * separated by commas.
 */
package com.zalrofen.models

data class ShoppingCartMenuItemCategorySelection(
    var price: Double = 0.0,
    var name: String? = null,
    var selectedQuantity: Int = 0,
    var modifierCategories: MutableList<ShoppingCartMenuItemCategory> = ArrayList(),
) : BaseModel() {

    var nestedModName: String = ""
    private var nestedModItems: ArrayList<String> = ArrayList()

    fun buildNestedModName() {
        val prefix = when (selectedQuantity > 1) {
            true -> "$selectedQuantity "
            else -> ""
        }
        // This appends rather than assigns, so a second call repeats the text. For example,
        // quantity 2 and name Burger give "2 Burger".
        nestedModName += "$prefix$name"
        if (modifierCategories.isNotEmpty()) {
            for (modifierCategory in modifierCategories) {
                buildNestedModNameCategory(modifierCategory)
            }
        }
        if (nestedModItems.isNotEmpty()){
            nestedModName += " (${nestedModItems.joinToString(", ")})"
        }
    }

    private fun buildNestedModNameCategory(
        menuItemCategory: ShoppingCartMenuItemCategory,
    ) {
        for (menuItemModifier in menuItemCategory.selections) {
            buildNestedModNameSelection(menuItemModifier)
        }
    }

    private fun buildNestedModNameSelection(
        menuItemModifier: ShoppingCartMenuItemCategorySelection
    ) {
        var prefix = ""
        // Unlike the top level, a quantity of 1 is still shown here, so one Cheese reads "1
        // Cheese".
        if (menuItemModifier.selectedQuantity > 0){
            prefix = "${menuItemModifier.selectedQuantity} "
        }

        val name = menuItemModifier.name
        if (!name.isNullOrEmpty()){
            nestedModItems.add("$prefix$name")
        }

        // Recursion continues even when this name is empty, so deeper named items still land in
        // the same flat list.
        for (modifierCategory in menuItemModifier.modifierCategories) {
            buildNestedModNameCategory(modifierCategory)
        }
    }
}
