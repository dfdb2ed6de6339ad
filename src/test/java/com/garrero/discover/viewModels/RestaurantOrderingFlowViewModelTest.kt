/*
 * Tests RestaurantOrderingFlowViewModel against a local API server, using real repositories and
 * use cases that all run on the trampoline scheduler, so their work finishes inside the call that
 * starts it. The view model itself posts on AndroidSchedulers.mainThread, so nothing it publishes
 * lands until idle drains Robolectric's main looper. Each test calls menu to build and load the
 * view model, then runs an action, idles, and checks the lists, the stored cart or the posted
 * states. JUnit makes a new instance per test, so the server, storage, cart repository and
 * preferences are fresh in each test but shared by every menu call within that test.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.usecase.menu.GetMenuUseCase
import com.garrero.discover.services.usecase.menu.GetRestaurantWithCartUseCase
import com.garrero.discover.services.usecase.menu.SearchMenuUseCase
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.usecase.shoppingCart.GetOrCreateShoppingCartUseCase
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel.RestaurantMenuState
import com.garrero.discover.viewModels.RestaurantOrderingFlowViewModel.RestaurantMenuStateVMData
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.models.CNListNavModel
import com.garrero.stubs.server.startServer
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The menu of a served restaurant, searching it, quick-adding a past item, and a home fulfillment the restaurant lacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantOrderingFlowViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Trampoline runs each Rx step at once on the subscribing thread, so loads and cart writes are
     * done when the call returns.
     */
    private val now = Schedulers.trampoline()
    /**
     * Every request from the repositories below goes to this server; stop shuts it down after each
     * test.
     */
    private val server = startServer(0) {}
    private val api = ApiManager(app, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    /**
     * One MemoryStorage backs the restaurant, user and cart repositories, so a cart that one use
     * case saves is the one carts.getById reads later.
     */
    private val storage = MemoryStorage(app)
    private val restaurants = RestaurantRepositoryImpl(app, storage, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val users = UserRepositoryImpl(app, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), storage)
    private val carts = ShoppingCartRepositoryImpl(now, storage)
    /**
     * The fulfillment test writes its preference here before building a view model, and the view
     * model reads it during the load.
     */
    private val preferences = LocalPreferencesRepositoryImpl(app, now, UpdateSearchLocationAndQueryMap(SearchRepositoryImpl(app, now)))

    @After
    fun stop() = server.stop()

    /**
     * Runs the messages queued on the main looper, which is how the view model's mainThread posts
     * reach its LiveData and lists.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The menu screen's view model, loaded; the states it posts are gathered in [states]. */
    private fun menu(id: String, states: MutableList<RestaurantMenuStateVMData> = mutableListOf()): RestaurantOrderingFlowViewModel {
        // This one cart use case goes both into GetRestaurantWithCartUseCase and straight into the
        // view model.
        val cart = GetOrCreateShoppingCartUseCase(app, preferences, carts, restaurants, now)
        // The restaurant id is read from the SavedStateHandle under "idKey".
        return RestaurantOrderingFlowViewModel(app, SavedStateHandle(mapOf("idKey" to id)), preferences, restaurants, carts,
            GetMenuUseCase(users, restaurants, app, now), GetRestaurantWithCartUseCase(restaurants, cart, now), cart,
            GetMarketingModalModelUseCase(users, app, now), SearchMenuUseCase(now), AndroidSchedulers.mainThread()
        ).apply {
            // observeForever needs no lifecycle owner, so every state posted from the load onward
            // is appended in order, including states posted before the test looks.
            restaurantMenuState.observeForever { states += it }
            reloadRestaurant()
            // After this idle the menu or modal states are already posted, so callers can assert
            // right away.
            idle()
        }
    }

    /**
     * Header rows are CNListNavModel and item rows are CNListMenuItemModel; a row of any other
     * type makes the cast throw and fails the test.
     */
    private fun List<Any>.titles() = map { (it as? CNListNavModel<*>)?.title ?: (it as CNListMenuItemModel<*>).title }

    @Test
    fun `the menu lists its categories, and search keeps the matching items under their categories`() {
        val states = mutableListOf<RestaurantMenuStateVMData>()
        val vm = menu("101", states)
        // Restaurant 101 needs no modal, so the load posts exactly one state.
        assertEquals(listOf(RestaurantMenuState.DISPLAY_MENU), states.map { it.state })
        assertEquals(listOf("Pizza", "Pasta", "Drinks"), vm.menuListItems.filterIsInstance<CNListNavModel<*>>().map { it.title })

        vm.onSearchMenuClick()
        idle()
        // Opening search with no query yet lists only the category headers.
        assertEquals(listOf("Pizza", "Pasta", "Drinks"), vm.searchResultsList.titles())
        vm.onSearchValueChange("tomato")
        idle()
        // "tomato" keeps each matching item under its own header, and the Drinks header disappears
        // because none of its items match.
        assertEquals(listOf("Pizza", "Margherita Pizza", "Pasta", "Spaghetti Pomodoro"), vm.searchResultsList.titles())
        assertEquals("tomato", vm.searchResultsValue)
    }

    @Test
    fun `a quick add puts one more of the past item in the cart as the same line`() {
        val vm = menu("101")
        val counts = mutableListOf<Int>()
        vm.restaurantReviewOrderButtonComponent.observeForever { counts += it }
        // The past line has quantity 3, yet each quick add adds one: two taps end at 2.
        val soda = ShoppingCartItem(name = "Soda", quantity = 3).apply { id = "i5"; generateUniqueId() }
        vm.onQuickAddActionClick(soda, 0)
        idle()
        vm.onQuickAddActionClick(soda, 0)
        idle()
        // The cast assumes a successful read, and single fails the test if the second tap made a
        // new line.
        val line = carts.getById("101").blockingGet().let { (it as com.zalrofen.models.CNSuccess).value.items.single() }
        assertEquals(2, line.quantity)
        // The clientId made by generateUniqueId carries over, which shows the second tap merged
        // into the first tap's line.
        assertEquals(soda.clientId, line.clientId)
        assertEquals(2, counts.last())
    }

    @Test
    fun `review order tags a reorder cart's items with their menu category`() {
        val vm = menu("101")
        val soda = ShoppingCartItem(name = "Soda", quantity = 1).apply { id = "i5" }
        // The cart is changed directly, with no idle, so the click sees it as a reorder right
        // away.
        vm.shoppingCart!!.apply { isReorder = true; items.add(soda) }
        vm.onRestaurantReviewOrderClick()
        // The pair is the category id and the item id that the menu gives for item i5.
        assertEquals(Pair("c3", "i5"), soda.menuItemInfo)
    }

    @Test
    fun `a home fulfillment the restaurant lacks is explained, one it offers is used`() {
        preferences.setSelectedFulfillmentType("delivery").blockingAwait()
        val states = mutableListOf<RestaurantMenuStateVMData>()
        // Restaurant 103 has no delivery, so the cart's delivery type ends up as pickup.
        assertEquals("pickup", menu("103", states).shoppingCart!!.orderOptions.selectedDeliveryType)
        // The explanatory modal state comes before the menu state.
        assertEquals(listOf(RestaurantMenuState.DISPLAY_HOME_FULFILLMENT_NOT_SELECTED, RestaurantMenuState.DISPLAY_MENU),
            states.map { it.state })
        assertEquals("delivery isn't available at this restaurant.", states.first().modalMessage)

        val offered = mutableListOf<RestaurantMenuStateVMData>()
        // The same preferences still hold delivery, and restaurant 101 offers it, so it is kept
        // and no modal is posted.
        assertEquals("delivery", menu("101", offered).shoppingCart!!.orderOptions.selectedDeliveryType)
        assertEquals(listOf(RestaurantMenuState.DISPLAY_MENU), offered.map { it.state })
    }
}
