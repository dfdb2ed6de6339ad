/*
 * Checks that OrderTimeViewModel builds its day and hour lists from restaurant 101's pickup hours
 * as the local stub serves them, and that a chosen hour comes back in the cart's order options.
 * Each view model is built only after a cart for that restaurant has been saved with a given
 * selected time, so one helper covers a fresh cart and one that reopens on an earlier pick. Every
 * scheduler in the SchedulersProvider is trampoline, which leaves only the main looper to idle
 * before state is read.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.stubs.server.startServer
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.garrero.discover.services.storage.MemoryStorage
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDateTime

/** The order time's slots: days and hours from the restaurant's pickup hours, the pick back to the ordering flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderTimeViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val restaurants = RestaurantRepositoryImpl(context, MemoryStorage(context), api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    /**
     * The cart repository has its own MemoryStorage, separate from the restaurant repository's,
     * and it lives for the whole test, so each call to viewModel overwrites restaurant 101's cart.
     */
    private val carts = ShoppingCartRepositoryImpl(now, MemoryStorage(context))

    @After
    fun stop() = server.stop()

    private fun viewModel(selectedTime: LocalDateTime?): OrderTimeViewModel {
        // blockingAwait makes sure the cart is stored before the view model is constructed.
        carts.addOrUpdate(ShoppingCart("101").apply { orderOptions.selectedTime = selectedTime }).blockingAwait()
        return OrderTimeViewModel(SavedStateHandle(mapOf("restaurantIdKey" to "101")), restaurants, carts,
            SchedulersProvider(now, now, now, now, now))
    }

    @Test
    fun daysAndHoursComeFromThePickupHoursAndAPickedHourGoesBack() {
        val model = viewModel(null)
        val hours = (restaurants.getById("101").blockingGet() as CNSuccess).value.fulfillmentHours!!["pickup"]!!
        // The day list may open with at most one ASAP entry, and every other entry must be a key
        // of the pickup hours, in the same order.
        assertEquals(hours.keys.toList(), model.mutableDayList.filterNot { it.isASAP() })
        assertTrue(model.mutableDayList.count { it.isASAP() } <= 1)

        val lastDay = model.mutableDayList.lastIndex
        model.onDaySelected(lastDay, model.mutableDayList[lastDay])
        val slots = hours[model.mutableDayList[lastDay]]!!
        assertEquals(slots, model.mutableHourList.filterNot { it.isASAP() })
        // Choosing a day resets the hour selection to index 0.
        assertEquals(0, model.mutableHourIndex.value)

        // The slot one past the first real one, so the pick differs from the default; this needs
        // the last day to have at least two slots.
        val picked = model.mutableHourList.indexOfFirst { !it.isASAP() } + 1
        model.onHourSelected(picked, model.mutableHourList[picked])
        model.onOrderTimeUpdate()
        // The update reaches state through the main looper, hence the idle before state.value is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val options = model.state.value!!.orderOptions!!
        assertEquals(model.mutableHourList[picked].timeStampLocalDateTime, options.selectedTime)
        assertEquals("pickup", options.selectedDeliveryType)
        assertTrue(options.userSelected)

        // A cart that already holds that time opens on its day and hour.
        val reopened = viewModel(options.selectedTime)
        assertEquals(lastDay, reopened.mutableDayIndex.value)
        assertEquals(options.selectedTime, reopened.mutableHourList[reopened.mutableHourIndex.value].timeStampLocalDateTime)
    }
}
