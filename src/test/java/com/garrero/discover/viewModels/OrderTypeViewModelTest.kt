/*
 * Exercises OrderTypeViewModel's pickup/delivery toggle for restaurant 101 against the local stub.
 * Choosing delivery with no address sends the user to location search, a far address raises the
 * range error, a near one goes back as delivery options, and switching to pickup drops the
 * address. Every test saves a cart first and then builds the view model, whose starting toggle
 * follows that cart's delivery type. All schedulers are trampoline, so only the main looper needs
 * idling before state is read, and the event extension does that.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.viewModels.OrderTypeViewModel.OrderTypeVMEventStates
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Address
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Pickup/delivery toggle and the delivery-range check before the options go back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderTypeViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val restaurants = RestaurantRepositoryImpl(context, MemoryStorage(context), api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val carts = ShoppingCartRepositoryImpl(now, MemoryStorage(context))

    /**
     * This repository gets a fresh CookieManager, not the one inside the ApiManager, and no test
     * here signs in.
     */
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), MemoryStorage(context))

    @After
    fun stop() = server.stop()

    private fun viewModel(cart: ShoppingCart): OrderTypeViewModel {
        carts.addOrUpdate(cart).blockingAwait()
        return OrderTypeViewModel(context, SavedStateHandle(mapOf("restaurantIdKey" to "101")), restaurants, carts, users,
            SchedulersProvider(now, now, now, now, now))
    }

    /**
     * Idles the main looper so any posted state has landed; the !! fails the test if nothing was
     * posted.
     */
    private fun OrderTypeViewModel.event(): OrderTypeViewModel.OrderTypeVMData {
        shadowOf(Looper.getMainLooper()).idle()
        return state.value!!
    }

    @Test
    fun deliveryNeedsAnAddressAndGoesBackOnlyWithinRange() {
        val model = viewModel(ShoppingCart("101"))
        assertTrue(model.isfulfillmentToggleEnabled)
        // Index 0 is pickup and index 1 is delivery; onToggleSelection and selectedToggle use
        // these numbers below.
        assertEquals(listOf("pickup", "delivery"), model.mutableFulfillmentTypes.map { it.value })

        // With no address in the cart, asking for delivery yields a location-search event and
        // leaves the toggle on pickup.
        model.onToggleSelection(1)
        assertEquals(OrderTypeVMEventStates.NAVIGATE_TO_LOCATION_SEARCH, model.event().event)
        assertEquals(0, model.selectedToggle)

        val far = Address().apply { streetAddress1 = "1 Eastern Pkwy"; latitude = 40.6782; longitude = -73.9442 }
        // These coordinates lie outside the stub's delivery range, so the update is expected to
        // set the range error.
        model.onNewDeliveryAddressProvided(far)
        model.onOrderTypeUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.hasDeliveryRangeError)

        val near = Address().apply { streetAddress1 = "120 2nd Ave"; latitude = 40.7310; longitude = -73.9870 }
        model.onNewDeliveryAddressProvided(near)
        // Providing an address is enough to move the toggle to delivery.
        assertEquals(1, model.selectedToggle)
        model.onOrderTypeUpdate()
        val options = model.event().orderOptions!!
        // A passing check must clear the error left over from the far address.
        assertFalse(model.hasDeliveryRangeError)
        assertEquals("delivery", options.selectedDeliveryType)
        // assertSame checks that the same Address instance handed in is what comes back.
        assertSame(near, options.selectedAddress)
        assertTrue(options.userSelected)
    }

    @Test
    fun pickupGoesBackWithoutAnAddress() {
        // The cart starts on delivery with an empty Address, so the toggle opens at index 1.
        val model = viewModel(ShoppingCart("101").apply { orderOptions.selectedDeliveryType = "delivery"; orderOptions.selectedAddress = Address() })
        assertEquals(1, model.selectedToggle)
        model.onToggleSelection(0)
        model.onOrderTypeUpdate()
        val options = model.event().orderOptions!!
        assertEquals("pickup", options.selectedDeliveryType)
        // Switching to pickup must clear the saved address.
        assertEquals(null, options.selectedAddress)
    }

    @Test
    fun deliveryWithoutAnAddressEndsTheLoading() {
        val model = viewModel(ShoppingCart("101").apply { orderOptions.selectedDeliveryType = "delivery" })
        assertEquals(1, model.selectedToggle)
        // Delivery is selected but no address is set; the test checks only that loading still
        // ends.
        model.onOrderTypeUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(model.isLoading)
    }
}
