/*
 * Checks the menu category list view model against a restaurant repository that fetches a menu
 * from a local server and a user repository holding order-again items, with one in-memory storage
 * shared by both. RESIDKEY picks the restaurant and POSKEY the category to mark as selected. Each
 * view model is built through categories(), which idles the main looper so the posted state and
 * list can be read.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.viewModels.MenuCategoryViewModel.MenuCategoryViewModelState
import com.garrero.stubs.server.startServer
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuCategoryItem
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The menu's categories to jump to, the order-again one first, the current one marked; no menu is an error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MenuCategoryViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val storage = MemoryStorage(context)
    private val restaurants = RestaurantRepositoryImpl(context, storage, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), storage)

    @After
    fun stop() = server.stop()

    /**
     * Saved-state entries are passed as given, so leaving a key out tests the view model without
     * it.
     */
    private fun categories(vararg args: Pair<String, String>) =
        MenuCategoryViewModel(SavedStateHandle(mapOf(*args)), restaurants, users, SchedulersProvider(now, now, now, now, now))
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun `the order-again category leads the menu's categories and the shown one is selected`() {
        // Fetching makes the repository hold a current menu for restaurant 101. The second test
        // shows that without it the state is DISPLAY_ERROR.
        restaurants.getMenuById("101", "").blockingGet()
        // An order-again menu with one item, which the view model puts before the menu's own
        // categories.
        users.setCurrentOrderAgainMenuItems(RestaurantMenu(menuCategories = listOf(
            MenuCategory(name = "Order again", items = listOf(MenuCategoryItem(name = "Soda")))))).blockingAwait()
        val vm = categories("RESIDKEY" to "101", "POSKEY" to "c2")
        assertEquals(MenuCategoryViewModelState.DISPLAY_DATA, vm.menuCategoriesState.value!!.state)
        val list = vm.menuCategoriesList.value!!
        // The order-again category leads, followed by the three categories of the fetched menu in
        // their order.
        assertEquals(listOf("Order again", "Pizza", "Pasta", "Drinks"), list.map { it.name })
        // Only the category whose id matches POSKEY is selected.
        assertEquals(listOf("c2"), list.filter { it.selected }.map { it.id })

        // An order-again category with no items is left out.
        users.setCurrentOrderAgainMenuItems(RestaurantMenu(menuCategories = listOf(MenuCategory(name = "Order again")))).blockingAwait()
        assertEquals(listOf("Pizza", "Pasta", "Drinks"), categories("RESIDKEY" to "101").menuCategoriesList.value!!.map { it.name })
    }

    @Test
    fun `no stored menu is an error with no categories, no restaurant loads nothing`() {
        val vm = categories("RESIDKEY" to "101")
        // No menu is stored, so the state is DISPLAY_ERROR and the list is posted empty rather
        // than left null.
        assertEquals(MenuCategoryViewModelState.DISPLAY_ERROR, vm.menuCategoriesState.value!!.state)
        assertEquals(emptyList<MenuCategory>(), vm.menuCategoriesList.value)
        // Without RESIDKEY no state is posted at all.
        assertNull(categories().menuCategoriesState.value)
    }
}
