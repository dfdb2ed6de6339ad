/*
 * Rebuilds a past order so it can be placed again. The order repository validates the order and
 * returns a cart, and that cart's nested selections are turned into modifier trees. The
 * restaurant's menu is then fetched, and each cart item is paired with a copy of its menu item,
 * with sizes and modifiers marked as they are in the cart. The cart is changed in place, and the
 * same ReorderShoppingCart object is returned in the success result. A failure from either
 * repository call ends the chain as it came.
 */
package com.garrero.discover.services.usecase.order

import com.garrero.discover.models.ReorderShoppingCart
import com.garrero.discover.services.extensions.deepCopy
import com.garrero.discover.services.repository.restaurant.OrderRepository
import com.garrero.discover.services.repository.restaurant.RestaurantRepository
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier

import io.reactivex.Single

import javax.inject.Inject

class ValidateReorder @Inject constructor(
    private val restaurantRepository: RestaurantRepository,
    private val orderRepository: OrderRepository
) {
    operator fun invoke(orderId: String): Single<CNResultBase<ReorderShoppingCart, Any>> {
        return orderRepository.validateReorder(orderId, ReorderShoppingCart()).flatMap { validateOrderResult ->
            when (validateOrderResult) {
                is CNSuccess -> {
                    // With no cart, the modifier step is skipped but the menu is still requested.
                    // This step must run before the menu request, because menu matching reads the
                    // modifiers it writes.
                    validateOrderResult.value.shoppingCart?.let {
                        buildMenuItemModifierBySelection(it)
                    }
                    getMenuByIdSingle(validateOrderResult.value)
                }
                is CNFailure -> {
                    Single.just(validateOrderResult)
                }
            }
        }
    }

    /**
     * Each cart category's modifiers are replaced by ones built from its selections, so any
     * modifiers the category held before are dropped.
     */
    private fun buildMenuItemModifierBySelection(shoppingCart: ShoppingCart) {
        shoppingCart.items.forEach { cartItem ->
            cartItem.modifierCategories.forEach { cartModifierCategory ->
                cartModifierCategory.modifiers = cartModifierCategory.selections.map {
                    buildModifierForItemsHelper(it)
                }
            }
        }
    }

    private fun buildMenuItemCategoryBySelection(menuItemCategory: ShoppingCartMenuItemCategory): ShoppingCartMenuItemCategory {
        return ShoppingCartMenuItemCategory().apply {
            id = menuItemCategory.id
            modifiers = menuItemCategory.selections.map { buildModifierForItemsHelper(it) }
        }
    }

    /**
     * Nested categories recurse through buildMenuItemCategoryBySelection. A selection with no
     * nested categories leaves the new modifier's categories at their default.
     */
    private fun buildModifierForItemsHelper(selection: ShoppingCartMenuItemCategorySelection): ShoppingCartMenuItemModifier {
        return ShoppingCartMenuItemModifier().apply {
            id = selection.id
            selectedQuantity = selection.selectedQuantity
            if (selection.modifierCategories.isNotEmpty()) {
                modifierCategories = selection.modifierCategories.map {
                    buildMenuItemCategoryBySelection(it)
                }
            }
        }
    }

    private fun buildMenuItemUIForItemsFromMenu(restaurantMenu: RestaurantMenu, shoppingCart: ShoppingCart) {
        // Menu items from all categories are searched as one list in sorted category order. If two
        // items share an id, the one in the earlier category wins.
        val menuItemUIs = mutableListOf<MenuItemUI>()
        restaurantMenu.sortedMenuCategories.forEach { menuCategory ->
            menuItemUIs += menuCategory.menuItemUIs
        }

        shoppingCart.items.forEach { cartItem ->
            // Items with several sizes match on a size option id, which also marks that option as checked
            val menuItemUI = menuItemUIs.firstOrNull {
                // For example, a menu item with size options A and B and a cart item with id B
                // ends with A unchecked and B checked, and is matched. The loop visits every
                // option without stopping at the match, so each flag is set. Every multi-size item
                // examined before the match also has its size flags rewritten.
                if (it.sizeOptions.size > 1) {
                    var checked = false
                    it.sizeOptions.forEach { menuItemUISizeOption ->
                        if (!checked) {
                            checked = menuItemUISizeOption.id == cartItem.id
                        }
                        menuItemUISizeOption.isChecked = menuItemUISizeOption.id == cartItem.id
                    }
                    return@firstOrNull checked
                }
                return@firstOrNull it.id == cartItem.id
            }
            menuItemUI?.let { matchedMenuItemUI ->
                // Each cart item gets its own serialized copy of the menu item
                cartItem.menuItemUI = matchedMenuItemUI.deepCopy<MenuItemUI>()

                // The copy is taken after the size flags are set, so it carries them. The modifier
                // flags below are set on the copy only, so the modifiers in the shared menu list
                // are left as they were.
                cartItem.modifierCategories.forEach { cartModifierCategory ->
                    val menuItemModifierCategory = cartItem.menuItemUI?.modifierCategories?.firstOrNull {
                        it.id == cartModifierCategory.id
                    }
                    menuItemModifierCategory?.let { modifierCategory ->
                        cartModifierCategory.modifiers.forEach { cartModifier ->
                            val menuItemModifier = modifierCategory.modifierList.firstOrNull {
                                it.id == cartModifier.id
                            }
                            menuItemModifier?.let { modifier ->
                                when (modifier) {
                                    is MenuItemUIModifier.SingleQuantity -> {
                                        modifier.isChecked = true
                                    }
                                    is MenuItemUIModifier.MultiQuantity -> {
                                        // A missing cart quantity keeps the menu's value. For
                                        // example, a cart quantity of null with a menu quantity of
                                        // 2 stays 2, and a cart quantity of 3 gives 3.
                                        modifier.selectedQuantity = cartModifier.selectedQuantity
                                            ?: modifier.selectedQuantity
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getMenuByIdSingle(reorderShoppingCart: ReorderShoppingCart): Single<CNResultBase<ReorderShoppingCart, RestaurantMenu>> {
        val restaurantId = reorderShoppingCart.shoppingCart?.restaurantId ?: ""
        // With no cart, the restaurant id falls back to an empty string and the request is still
        // made.
        return restaurantRepository.getMenuById(restaurantId = restaurantId, menuTime = "").map { result ->
            when (result) {
                is CNSuccess -> {
                    reorderShoppingCart.shoppingCart?.let {
                        buildMenuItemUIForItemsFromMenu(result.value, it)
                    }
                    // Order options are built only after the menu items are attached, so the cart
                    // passed to them already holds those items.
                    reorderShoppingCart.shoppingCart?.let {
                        it.orderOptions = OrderOptions(it)
                    }
                    return@map CNSuccess(reorderShoppingCart)
                }
                is CNFailure -> return@map result
            }
        }
    }
}
