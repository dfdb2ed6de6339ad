/*
 * Checks two model behaviours on hand-built data. buildMenuItemsUI turns raw categories, sizes and
 * modifier ids into UI entries. A cart line's clientId, produced by generateUniqueId, is equal for
 * lines with the same choices, so mergeSimilarItemsIntoOne can fold such lines together. Lines are
 * also copied through Java serialization with their UI state kept.
 */
package com.zalrofen.models

import com.zalrofen.services.extensions.mergeSimilarItemsIntoOne
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class MenuAndCartTest {

    /**
     * The fixture has two sizes of one item (the large one is the default), a soup preselected
     * with two bacon, and a modifier id "missing" that has no entry in modifiers.
     */
    private fun menu() = RestaurantMenu(
        menuCategories = listOf(
            MenuCategory(name = "Mains", items = listOf(
                MenuCategoryItem(name = "Pizza", size = "Small", price = 8.0, itemId = "pizza").apply { id = "p-s" },
                MenuCategoryItem(name = "Pizza", size = "Large", price = 12.0, itemId = "pizza", isDefault = true,
                    modifierCategories = listOf("toppings")).apply { id = "p-l" },
                MenuCategoryItem(name = "Soup", price = 5.0, modifierCategories = listOf("toppings"),
                    userSelection = UserSelection(modifierCategories = arrayListOf(
                        ShoppingCartMenuItemCategory(listOf(ShoppingCartMenuItemModifier(selectedQuantity = 2).apply { id = "bacon" }))
                            .apply { id = "toppings" }))).apply { id = "soup" }
            )).apply { id = "mains" }
        ),
        modifierCategories = mapOf("toppings" to MenuModifierCategory(name = "Toppings", minQuantity = 0, maxQuantity = 3,
            modifiers = listOf("cheese", "bacon", "missing"))),
        modifiers = mapOf(
            "cheese" to MenuModifier(name = "Cheese", price = 1.0, maxQuantity = 1),
            "bacon" to MenuModifier(name = "Bacon", price = 2.0, maxQuantity = 5)
        )
    )

    @Test
    fun buildMenuItemsUIGroupsSizesAndResolvesModifiers() {
        val restaurantMenu = menu().apply { buildMenuItemsUI() }
        // The two pizza sizes collapse into one entry, so the category yields exactly two UI
        // items.
        val (pizza, soup) = restaurantMenu.menuCategories.single().menuItemUIs

        // The sizes of one item make one entry, its default size checked and standing for it.
        assertEquals("pizza", pizza.id)
        assertEquals(listOf("Small", "Large"), pizza.sizeOptions.map { it.name })
        assertEquals(listOf(false, true), pizza.sizeOptions.map { it.isChecked })
        // The entry takes the price of its default size, Large at 12.0, rather than Small at 8.0.
        assertEquals(12.0, pizza.price, 0.0)
        assertEquals("mains", pizza.categoryId)
        val toppings = pizza.modifierCategories.single()
        assertEquals("toppings", toppings.id)
        // Cheese, with a maximum of 1, becomes SingleQuantity. Bacon, with a maximum of 5, becomes
        // MultiQuantity. "missing" has no modifier and produces no entry.
        assertTrue(toppings.modifierList[0] is MenuItemUIModifier.SingleQuantity)
        assertTrue(toppings.modifierList[1] is MenuItemUIModifier.MultiQuantity)
        assertEquals(listOf("cheese", "bacon"), toppings.modifierList.map { it.id })

        // An order-again selection comes back checked.
        assertEquals("soup", soup.id)
        assertEquals("2 Bacon", soup.selectedModifiersLabel)

        // Menu items are copied (and carts stored) through Java serialization.
        val line = ShoppingCartItem("Soup", "", "", soup)
        val copy = ObjectInputStream(ByteArrayInputStream(ByteArrayOutputStream().also { bytes ->
            ObjectOutputStream(bytes).use { it.writeObject(line) }
        }.toByteArray())).readObject() as ShoppingCartItem
        assertEquals("2 Bacon", copy.menuItemUI!!.selectedModifiersLabel)
        assertEquals(line.clientId, copy.clientId)
    }

    @Test
    fun sameChoicesInAnotherOrderMergeIntoOneLine() {
        // Builds one soup line with the given topping ids, each at quantity 1, then calls
        // generateUniqueId so that clientId reflects those choices.
        fun line(vararg modifiers: String) = ShoppingCartItem(name = "Soup", quantity = 1,
            modifierCategories = arrayListOf(ShoppingCartMenuItemCategory(modifiers.map { m ->
                ShoppingCartMenuItemModifier(selectedQuantity = 1).apply { id = m }
            }).apply { id = "toppings" })).apply { id = "soup"; generateUniqueId() }

        val first = line("cheese", "bacon")
        val second = line("bacon", "cheese").apply { quantity = 2 }
        val other = line("cheese")
        // The order of the toppings and the line quantity leave clientId unchanged. A different
        // set of toppings changes it.
        assertEquals(first.clientId, second.clientId)
        assertNotEquals(first.clientId, other.clientId)

        val cart = ShoppingCart().apply { items.addAll(listOf(first, second, other)) }
        // Merging around the first line folds the second into it: quantity becomes 1 + 2 = 3 and
        // the second line is removed, while the other line stays.
        cart.mergeSimilarItemsIntoOne(first)
        assertEquals(listOf(first, other), cart.items)
        assertEquals(3, first.quantity)
    }
}
