/*
 * Drives the home, menu and reorder use cases through the user, restaurant and order repositories.
 * All of them share one ApiManager, pointed at the server from startServer, and one MemoryStorage.
 * The home test walks GetHomeList through three pages and then an empty search. The menu test
 * loads GetMenuUseCase as a guest, then signed in, then for a restaurant with a discount. The
 * reorder test rebuilds a cart from a past order. Expected names, ids and amounts are those the
 * server returns.
 */
package com.garrero.discover.services.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.models.HomeCuisines
import com.garrero.discover.modules.tabs.home.list.CNMapEntryPoint
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.launchDarkly.LaunchDarklyUtil
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.home.GetBrandModule
import com.garrero.discover.services.usecase.home.GetHomeList
import com.garrero.discover.services.usecase.home.GetHomeList.GetHomeListData.InitialResults
import com.garrero.discover.services.usecase.home.GetHomeList.GetHomeListData.MoreResults
import com.garrero.discover.services.usecase.menu.GetMenuUseCase
import com.garrero.discover.services.usecase.order.ValidateReorder
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.models.CNHomeCarouselModel
import com.garrero.library.ui.models.CNMenuPromoCardModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Restaurant
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.zalrofen.services.ui.adapters.pagination.PaginationAdapter.PaginationParams
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home, menu and reorder use cases against the API server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UseCasesServerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The trampoline scheduler runs all repository work on the test thread, so blockingGet returns
     * finished results.
     */
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, cookies, null, GarreroJsonFactoryAdapter())
    /**
     * One MemoryStorage instance is passed to all three repositories.
     */
    private val memory = MemoryStorage(context)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, cookies, memory)
    private val restaurants = RestaurantRepositoryImpl(context, memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    /**
     * The order repository gets its own RestaurantInterface, created from the same ApiManager.
     */
    private val orders = OrderRepositoryImpl(memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)

    @After
    fun stop() {
        server.stop()
        // System properties are JVM-wide, so the flag set by the home test is cleared here to keep
        // it out of later tests.
        System.clearProperty("launchdarkly.flag.test-reorder-on-home")
    }

    /**
     * Logs in through the repository, then makes the returned user current; the user-dependent
     * parts of these use cases are checked only after both steps.
     */
    private fun signIn() {
        val user = (users.login(Authentication(type = 1, email = "ada@example.com", password = "Password1!")).blockingGet() as CNSuccess).value
        users.setCurrentUser(user).blockingAwait()
    }

    private fun <V> CNResultBase<V, *>.value() = (this as CNSuccess).value

    /**
     * Fetches a restaurant and unwraps it, failing the test if the server has no such id.
     */
    private fun restaurant(id: String): Restaurant = restaurants.fetchById(id).blockingGet().value()

    @Test
    fun homeFirstPageBuildsTheSectionsThenLaterPagesOnlyCards() {
        // Set before LaunchDarklyUtil.initialize, which the test calls right after.
        System.setProperty("launchdarkly.flag.test-reorder-on-home", "true")
        LaunchDarklyUtil.initialize(context)
        signIn()
        val homeList = GetHomeList(context, restaurants, users, GetBrandModule(context, users, api.moshi))
        // This same map is passed to every page below and is checked afterwards for changes.
        val query = APIQueryMap()

        // limit 2 from the default offset; the result is cast to InitialResults, so a first page
        // of another type fails the test.
        val first = homeList(PaginationParams(limit = 2), query, false).blockingGet().value() as InitialResults
        // no brand module asked for: the map entry leads, then the past orders, the facets, cuisines, the title, the cards
        assertTrue(first.list[0] is CNMapEntryPoint)
        val orderAgain = first.list[1] as CNHomeCarouselModel.OrderModel<*>
        assertEquals(context.getString(R.string.home_orderagain_carousel_title), orderAgain.title)
        // A name repeats, so the carousel has one entry per past order rather than per distinct
        // restaurant.
        assertEquals(listOf("Luigi's", "Taco Loco", "Luigi's"), orderAgain.carouselList.map { it.restaurantName })
        val facetTitles = first.list.filterIsInstance<CNHomeCarouselModel.RestaurantModel<*, *>>().map { it.title }
        assertTrue("Order again" in facetTitles)
        val cuisines = first.list.indexOfFirst { it is HomeCuisines }
        // The item after the cuisines is the all-restaurants header string, and only cards come
        // after it.
        assertEquals(context.getString(R.string.all_restaurants), first.list[cuisines + 1])
        // Two cards, the page limit of 2.
        assertEquals(2, first.list.drop(cuisines + 2).filterIsInstance<CNRestaurantCardModel<*>>().size)
        // the facet filter went to the carousels' copy only
        assertFalse("facets" in query.queryMap)
        // The next offset is 0 plus the limit, 2.
        assertEquals(2, first.nextPaginationParams.offset)
        assertFalse(first.nextPaginationParams.lastPage)

        // Later pages come back as MoreResults, with only restaurants and no sections.
        val more = homeList(first.nextPaginationParams, query, false).blockingGet().value() as MoreResults
        assertEquals(2, more.restaurants.size)
        val last = homeList(more.nextPaginationParams, query, false).blockingGet().value() as MoreResults
        // Pages of 2, 2 and 1 make five restaurants. The third page, shorter than the limit, is
        // the one marked last.
        assertEquals(1, last.restaurants.size)
        assertTrue(last.nextPaginationParams.lastPage)

        // no restaurant found: no carousels or headers either, whatever the facets and past orders hold
        query.update(APIQueryMap.QueryParams.Query("nothing like this"))
        assertEquals(emptyList<Any>(), (homeList(PaginationParams(limit = 2), query, false).blockingGet().value() as InitialResults).list)
    }

    @Test
    fun menuCarriesRewardsAndDiscountBannersAndPastItemsAndSurvivesTheirFailures() {
        val getMenu = GetMenuUseCase(users, restaurants, context, now)

        // a guest: rewards and past items fail, the menu still loads with the restaurant's program banner
        val guest = getMenu("101", restaurant("101"), null).blockingGet().value()
        assertEquals("m1", guest.menuId)
        // Category names come out in the order of the map's keys.
        assertEquals(listOf("Pizza", "Pasta", "Drinks"), guest.categoryMenuItemsMap.keys.map { it.name })
        assertNull(guest.orderAgainCarousel)
        // As a guest the carousel holds exactly one item: the program banner, with learn-more text
        // and no progress.
        val program = guest.menuPromoCarousel!!.items.single() as CNBannerRewardModel<*>
        assertEquals(context.getString(R.string.rewards_learnmore), program.learnMoreText)
        assertNull(program.progressValue)

        // signed in: two of five orders toward the reward, and the items ordered there before
        signIn()
        val ada = getMenu("101", restaurant("101"), null).blockingGet().value()
        val progress = ada.menuPromoCarousel!!.items.first() as CNBannerRewardModel<*>
        // Two of five orders gives 0.4. The 0.001 tolerance absorbs float rounding.
        assertEquals(0.4f, progress.progressValue!!, 0.001f)
        // The progress banner shows no icon.
        assertNull(progress.icon)
        // the items ordered there still on the menu, the latest order first, each with its last choice and price
        val pastItems = ada.orderAgainCarousel!!.items
        assertEquals(listOf("Margherita Pizza", "Soda", "Spaghetti Pomodoro", "Garlic Knots"), pastItems.map { it.name })
        // The first past item pairs its last chosen modifiers, joined by ", ", with its price
        // formatted with a dollar sign.
        assertEquals("Large, Mushrooms" to "$19.50", pastItems[0].modifiers to pastItems[0].price)
        // data keeps the menu item itself, named like the card.
        assertEquals("Margherita Pizza", pastItems[0].data.name)

        // an automatic discount becomes a promo card
        val tacos = getMenu("103", restaurant("103"), null).blockingGet().value()
        // single() requires exactly one promo card among the carousel's items for this restaurant.
        val promo = tacos.menuPromoCarousel!!.items.filterIsInstance<CNMenuPromoCardModel<*>>().single()
        assertEquals("10% off every order", promo.promoText)
        assertEquals(context.getString(R.string.see_more), promo.overflowButtonText)
    }

    @Test
    fun reorderRefillsTheCartWithEachItemsOwnMarkedMenuItem() {
        signIn()
        // The first of up to 10 past orders of the signed-in user.
        val past = users.getOrderAgain(10).blockingGet().value().results.first()
        // ValidateReorder is invoked with the order id and returns a result holding the refilled
        // shopping cart.
        val reorder = ValidateReorder(restaurants, orders)(past.id!!).blockingGet().value()
        val items = reorder.shoppingCart!!.items
        // The cart items, in order, carry these ids.
        assertEquals(listOf("i1l", "i5"), items.map { it.id })

        // the size and the toppings of the past order are marked on the cart item's own menu item
        assertEquals("Large, Mushrooms", items[0].menuItemUI!!.selectedModifiersLabel)
        // An item ordered without choices gets an empty label, not null.
        assertEquals("", items[1].menuItemUI!!.selectedModifiersLabel)
    }
}
