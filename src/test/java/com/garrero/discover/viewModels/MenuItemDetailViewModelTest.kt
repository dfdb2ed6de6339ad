/*
 * Checks the menu item detail view model with a burger set directly in the restaurant repository.
 * It has a size, a cheese, toppings (at most two, where Bacon opens a nested Style page needing
 * one choice) and counted sauces (three at most in total). The helpers tap single-quantity
 * options, add sauces and read checked names through the view model's own UI models, so every
 * index is a category or option position. A tap on a topping with nested categories pushes a page
 * onto nestedModifiersStack, and while that stack has a page tap() targets that page's categories.
 * onContinueClick either flags the page's first unfilled category or pops the page. The last test
 * adds the item to the cart, then reopens it by client id to edit it.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.models.CNModifierOptionModel
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase
import com.garrero.discover.viewModels.MenuItemDetailViewModel.MenuItemDetailState
import com.garrero.stubs.server.startServer
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.MenuItemUIModifier
import com.zalrofen.models.MenuItemUIModifier.SingleQuantity.ModifierType
import com.zalrofen.models.MenuItemUIModifierCategory
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A burger with sizes, a required cheese, toppings (bacon has a required style) and sauces by count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuItemDetailViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(app, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val storage = MemoryStorage(app)
    private val restaurants = RestaurantRepositoryImpl(app, storage, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val users = UserRepositoryImpl(app, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), storage)
    private val carts = ShoppingCartRepositoryImpl(now, storage)
    private val preferences = LocalPreferencesRepositoryImpl(app, now, UpdateSearchLocationAndQueryMap(SearchRepositoryImpl(app, now)))

    /**
     * Runs before each test, so each starts with the trampoline computation handler and a fresh
     * current menu. With that handler, the delayed publish runs on the calling thread and the
     * details are ready when sheet() returns.
     */
    @Before
    fun menu() {
        // The details are published after a 500 ms delay on the computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler { now }
        // Each option's id is set to its name, so ids are unique within this burger.
        fun one(name: String, price: Double, type: ModifierType, nested: List<MenuItemUIModifierCategory> = emptyList()) =
            MenuItemUIModifier.SingleQuantity(name, "", price, nested, type).apply { id = name }
        // A counted option. The sauce category limits the sum of its counts to three, as
        // getQuantityRange shows below.
        fun count(name: String, price: Double) = MenuItemUIModifier.MultiQuantity(name, "", price, 0, 0, 3).apply { id = name }
        val style = MenuItemUIModifierCategory(1, 1, "Style", modifierList = listOf(
            one("Crispy", 0.0, ModifierType.RADIOBUTTON), one("Chewy", 0.25, ModifierType.RADIOBUTTON)))
        val burger = MenuItemUI(name = "Burger", itemId = "b", categoryId = "c1").apply {
            id = "b"
            // Regular is checked from the start, so the base price is 10.0 without any size tap.
            sizeOptions = listOf(one("Regular", 10.0, ModifierType.RADIOBUTTON).apply { isChecked = true },
                one("Double", 13.0, ModifierType.RADIOBUTTON))
            modifierCategories = listOf(
                MenuItemUIModifierCategory(1, 1, "Cheese", modifierList = listOf(
                    one("American", 0.0, ModifierType.RADIOBUTTON), one("Swiss", 0.5, ModifierType.RADIOBUTTON))),
                MenuItemUIModifierCategory(2, 0, "Toppings", modifierList = listOf(
                    one("Bacon", 2.0, ModifierType.CHECKBOX, listOf(style)), one("Onion", 0.5, ModifierType.CHECKBOX),
                    one("Pickles", 0.25, ModifierType.CHECKBOX))),
                MenuItemUIModifierCategory(3, 0, "Sauces", modifierList = listOf(count("Ketchup", 0.1), count("Mustard", 0.1))))
        }
        // The burger is published as the current menu, where the view model finds it by
        // menuItemIdKey "b".
        restaurants.setCurrentMenu(RestaurantMenu(menuCategories = listOf(MenuCategory("Burgers").apply { menuItemUIs = listOf(burger) })))
            .blockingAwait()
    }

    @After
    fun stop() {
        // Resetting the plugins keeps the trampoline computation handler from leaking into other
        // tests.
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * modelKey carries the restaurant id 101, which is also the cart id read back below.
     */
    private fun sheet(vararg args: Pair<String, String>) = MenuItemDetailViewModel(app,
        SavedStateHandle(mapOf("modelKey" to "101", *args)), carts, restaurants,
        GetOrCreateShoppingCartUseCase(app, preferences, carts, restaurants, now), users, now, now).also { idle() }

    private fun MenuItemDetailViewModel.tap(categoryIndex: Int, optionIndex: Int) {
        // While a nested page is open, indexes refer to the top page's categories; otherwise they
        // refer to the item's own.
        val category = nestedModifiersStack.lastOrNull()?.model?.option?.nestedModifierCategories?.get(categoryIndex)
            ?: menuItemDetails.modifiers[categoryIndex]
        onSingleQuantityModifierOptionClick(categoryIndex, category, optionIndex,
            category.modifiersList[optionIndex] as CNModifierOptionModel.SingleQuantity)
    }

    /**
     * Category 2 is Sauces; each call raises the chosen sauce's count by one.
     */
    private fun MenuItemDetailViewModel.addSauce(optionIndex: Int) {
        val category = menuItemDetails.modifiers[2]
        onModQuantityIncrease(2, optionIndex, category.modifiersList[optionIndex] as CNModifierOptionModel.MultiQuantity, category)
    }

    /**
     * Names of the options currently selected in the given category.
     */
    private fun MenuItemDetailViewModel.checked(categoryIndex: Int) =
        menuItemDetails.modifiers[categoryIndex].selectedOptions.map { it.name }

    @Test
    fun `a radio keeps one choice, checkboxes and counts stop at the category maximum`() {
        val vm = sheet("menuItemIdKey" to "b")
        assertTrue(vm.isMenuItemDetailsReady)
        vm.tap(0, 0)
        vm.tap(0, 1)
        // Cheese is a radio, so Swiss replaces American.
        assertEquals(listOf("Swiss"), vm.checked(0))
        vm.tap(1, 1)
        vm.tap(1, 2)
        // Toppings already hold two, the maximum, so Bacon is ignored and opens no nested page.
        vm.tap(1, 0)
        assertEquals(listOf("Onion", "Pickles"), vm.checked(1))
        assertTrue(vm.nestedModifiersStack.isEmpty())
        vm.tap(1, 1)
        // A second tap on a checked checkbox unchecks it.
        assertEquals(listOf("Pickles"), vm.checked(1))

        vm.addSauce(0)
        vm.addSauce(0)
        val sauces = vm.menuItemDetails.modifiers[2]
        // Ketchup holds 2 of the 3 sauces, so Mustard can go up to only 3 - 2 = 1.
        assertEquals(0..1, vm.getQuantityRange(sauces.modifiersList[1] as CNModifierOptionModel.MultiQuantity, sauces))
        // Ketchup's own range counts its 2 plus the 1 left, which gives 0..3.
        assertEquals(0..3, vm.getQuantityRange(sauces.modifiersList[0] as CNModifierOptionModel.MultiQuantity, sauces))
    }

    @Test
    fun `a nested modifier opens its own page and is checked once its required choice is made`() {
        val vm = sheet("menuItemIdKey" to "b")
        vm.tap(1, 0)
        assertEquals("Bacon", vm.nestedModifiersStack.single().model.option.name)
        vm.onContinueClick()
        // Continuing without a style keeps the page open and flags its category 0.
        assertEquals(0, vm.nestedModifiersStack.single().model.unfilledModifierCategoryIndex)
        assertEquals(1, vm.nestedModifiersStack.single().model.unfilledModifierScrollIndex)
        vm.tap(0, 1)
        vm.onContinueClick()
        // A style is now chosen, so continuing pops the page and Bacon is checked with Chewy
        // recorded.
        assertTrue(vm.nestedModifiersStack.isEmpty())
        val bacon = vm.menuItemDetails.modifiers[1].selectedOptions.single()
        assertEquals(listOf("Chewy"), bacon.selectedModifiersNames)

        vm.tap(1, 0)
        // Tapping a checked Bacon unchecks it without reopening its page.
        assertEquals(emptyList<String>(), vm.checked(1))
    }

    @Test
    fun `the price follows size, choices and quantity, and the item is added, then edited out of the cart`() {
        val vm = sheet("menuItemIdKey" to "b")
        vm.onUpdateClicked()
        // Updating with no cheese chosen flags category 0 as unfilled.
        assertEquals(0, vm.menuItemDetails.unfilledModifierCategoryIndex)
        assertEquals(3, vm.menuItemDetails.unfilledModifierScrollIndex)
        vm.tap(0, 1)
        vm.tap(1, 0)
        // Bacon's page is open, so this tap(0, 1) picks Chewy in Style, not a cheese.
        vm.tap(0, 1)
        vm.onContinueClick()
        vm.addSauce(0)
        vm.addSauce(0)
        // 10.0 Regular + 0.5 Swiss + 2.0 Bacon + 0.25 Chewy + 2 × 0.1 Ketchup = 12.95.
        assertEquals(12.95, vm.menuItemDetails.totalPrice, 0.001)
        vm.onQuantityIncreased()
        // Quantity 2 doubles the price: 2 × 12.95 = 25.90.
        assertEquals(25.90, vm.menuItemDetails.totalPrice, 0.001)
        vm.onUpdateClicked()
        idle()
        assertEquals(MenuItemDetailState.ADDED_TO_CART, vm.menuItemDetailState.value!!.state)
        val line = (carts.getById("101").blockingGet() as CNSuccess).value.items.single()
        // The line keeps quantity 2 and the default size, since Double was never tapped.
        assertEquals(2 to "Regular", line.quantity to line.size)
        // The line has an entry for each of the three categories, in menu order.
        assertEquals(listOf("Cheese", "Toppings", "Sauces"), line.modifierCategories.map { it.name })

        val edit = sheet("cartItemClientIdKey" to line.clientId!!)
        // The edit sheet restores the quantity and choices from the cart line.
        assertEquals(2, edit.menuItemDetails.currentQuantity)
        assertEquals(listOf("Swiss"), edit.checked(0))
        edit.onQuantityDecreased()
        edit.onQuantityDecreased()
        edit.onUpdateClicked()
        idle()
        // Two decreases take the quantity from 2 to 0, and updating at 0 removes the line, which
        // leaves the cart empty.
        assertEquals(MenuItemDetailState.CART_EMPTY, edit.menuItemDetailState.value!!.state)
        assertFalse((carts.getById("101").blockingGet() as CNSuccess).value.items.any())
    }
}
