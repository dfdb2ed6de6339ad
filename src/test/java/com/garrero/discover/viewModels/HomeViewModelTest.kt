/*
 * Checks the home view model's pickup/delivery toggle, where position 1 is delivery and 0 is
 * pickup. It runs against cart, preference, search and user repositories that share in-memory
 * storage and a local server. With a usable last-used address, switching writes the fulfillment
 * preference, flips the DeliversToMe and CurbsideAvailable query params and resets the stored cart
 * to pickup with no address. Without one, the view model asks for a location and leaves the cart
 * and preference untouched. Each toggle is followed by an idle of the main looper so the posted
 * LiveData values can be read.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.QueryBooleans.CurbsideAvailable
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams.QueryBooleans.DeliversToMe
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.usecase.home.GetBrandModule
import com.garrero.discover.services.usecase.home.GetHomeList
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.viewModels.HomeViewModel.HomeViewModelStates
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Address
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home pickup/delivery toggle resets every cart and moves the search filters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val memory = MemoryStorage(context)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), memory)
    private val restaurants = RestaurantRepositoryImpl(context, memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val carts = ShoppingCartRepositoryImpl(now, memory)
    private val search = SearchRepositoryImpl(context, now)
    private val preferences = LocalPreferencesRepositoryImpl(context, now, UpdateSearchLocationAndQueryMap(search))

    @After
    fun stop() = server.stop()

    /**
     * Building the view model also idles the main looper, so whatever its init posts has landed
     * before a test acts on it.
     */
    private fun viewModel() = HomeViewModel(context, users, carts, search, restaurants, preferences,
        GetHomeList(context, restaurants, users, GetBrandModule(context, users, api.moshi)),
        GetMarketingModalModelUseCase(users, context, now), now).also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds an address with a fixed street, city and coordinates and the given zip. auto marks it
     * as auto-selected, which the second test relies on.
     */
    private fun address(zip: String, auto: Boolean = false) = Address().apply {
        streetAddress1 = "120 2nd Ave"; city = "New York"; state = "NY"; this.zip = zip
        latitude = 40.7310; longitude = -73.9870; autoSelected = auto
    }

    /**
     * A delivery cart for restaurant 101 that sets everything the toggle is expected to clear: a
     * chosen address, userSelected and isReorder.
     */
    private fun deliveryCart() = ShoppingCart("101").apply {
        orderOptions.selectedDeliveryType = "delivery"; orderOptions.selectedAddress = address("10003")
        orderOptions.userSelected = true; isReorder = true
    }

    /**
     * Query params keyed by name, for example "DeliversToMe".
     */
    private fun query() = (search.getSearchQuery().blockingGet() as CNSuccess).value.queryParamsMap

    @Test
    fun switchingResetsEveryCartToPickupAndMovesTheFilters() {
        // The cart and last-used address are stored before the view model is built, so it sees
        // them from the start.
        carts.addOrUpdate(deliveryCart()).blockingAwait()
        preferences.setLastUsedAddress(address("10003")).blockingAwait()
        val model = viewModel()

        model.onFulfillmentToggleUpdate(1)
        idle()
        val cart = (carts.getAll().blockingGet() as CNSuccess).value.single()
        // The cart is reset to pickup even though the toggle moved to delivery.
        assertEquals("pickup", cart.orderOptions.selectedDeliveryType)
        assertNull(cart.orderOptions.selectedAddress)
        assertFalse(cart.orderOptions.userSelected)
        assertFalse(cart.isReorder)
        assertEquals("delivery", (preferences.getSelectedFulfillmentType().blockingGet() as CNSuccess).value)
        assertEquals(DeliversToMe(true), query()["DeliversToMe"])
        // Delivery turns DeliversToMe on and curbside off.
        assertEquals(CurbsideAvailable(false), query()["CurbsideAvailable"])
        // The header pairs the delivery label with the street line of the last-used address.
        assertEquals(Pair(context.getString(R.string.home_header_location_variation_delivery), "120 2nd Ave"), model.headerSearchLocation.value)

        model.onFulfillmentToggleUpdate(0)
        idle()
        assertEquals("pickup", (preferences.getSelectedFulfillmentType().blockingGet() as CNSuccess).value)
        // Back on pickup, DeliversToMe is false again.
        assertEquals(DeliversToMe(false), query()["DeliversToMe"])
        assertEquals(0, model.headerFulfillmentTogglePosition.value)
    }

    @Test
    fun deliveryWithoutAUsableAddressAsksForOneAndTouchesNoCart() {
        carts.addOrUpdate(deliveryCart()).blockingAwait()
        // Only an auto-selected search location is stored and there is no last-used address, so
        // the view model has no address it accepts for delivery.
        search.setSearchLocation(address("10003", auto = true)).blockingAwait()
        val model = viewModel()

        model.onFulfillmentToggleUpdate(1)
        idle()
        // The view model asks for a location search and carries the wanted fulfillment type along.
        assertEquals(HomeViewModelStates.NAVIGATE_TO_LOCATION_SEARCH, model.headerState.value?.state)
        assertEquals("delivery", model.headerState.value?.fulfillmentType)
        assertNull(model.toastMessage.value)
        assertEquals("delivery", (carts.getAll().blockingGet() as CNSuccess).value.single().orderOptions.selectedDeliveryType)
        // Nothing was written: no toast was posted, the cart stays on delivery, and the
        // fulfillment preference is still unset, which reads as CNFailure.
        assertTrue(preferences.getSelectedFulfillmentType().blockingGet() is CNFailure)

        // Closing the address search with nothing picked puts the toggle back on pickup.
        model.onNoAddressSelected()
        idle()
        // The toggle is back on pickup.
        assertEquals(0, model.headerFulfillmentTogglePosition.value)

        // An address without its zip is not usable for delivery: a toast says so.
        preferences.setLastUsedAddress(address("")).blockingAwait()
        model.onFulfillmentToggleUpdate(1)
        idle()
        // Unlike the missing address above, which opened the location search, this address exists
        // but has an empty zip, so the view model posts a toast.
        assertEquals(context.getString(R.string.home_toast_incomplete_address_delivery), model.toastMessage.value)
    }
}
