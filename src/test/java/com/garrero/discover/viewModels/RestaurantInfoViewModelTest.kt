/*
 * Checks RestaurantInfoViewModel against the stub server's restaurants. It covers the hours tabs
 * per way of ordering, including a restaurant with only pickup and one whose days all show empty
 * hours text, the map and call navigation events, and a go-back event for an unknown id. Hours are
 * read from uiState straight after construction. Navigation events are collected in coroutines on
 * Dispatchers.Main.immediate, and stop cancels that scope so no collector outlives the test.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.navigation.NavigationRoutes
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.stubs.server.startServer
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Restaurant info from the served restaurant: a tab of hours per way of ordering, a closed day without hours, map and call intents. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RestaurantInfoViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = startServer(0) {}
    private val api = ApiManager(app, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val restaurants = RestaurantRepositoryImpl(app, MemoryStorage(app), api.createAPI(RestaurantInterface::class.java),
        Schedulers.trampoline(), api.moshi)
    /**
     * Main.immediate starts each launch at once when already on the main thread, so collection is
     * running before the clicks that follow.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    private fun info(id: String) = RestaurantInfoViewModel(app, restaurants, SavedStateHandle(mapOf("restaurantKey" to id)))

    @Test
    fun `hours tabs show each open day's ranges and a closed day as empty`() {
        // uiState is read right after construction, with no looper idling.
        val both = info("102").uiState.value.hoursTabs
        assertEquals(listOf("Pickup", "Delivery"), both.keys.toList())
        assertEquals("Monday" to "11:00 AM - 11:00 PM", both.getValue("Pickup").first())
        assertEquals("Sunday" to "12:00 PM - 10:00 PM", both.getValue("Delivery").last())
        assertEquals(listOf("Pickup"), info("103").uiState.value.hoursTabs.keys.toList())
        // Every pickup day of restaurant 104 maps to an empty hours string.
        assertEquals(setOf(""), info("104").uiState.value.hoursTabs.getValue("Pickup").map { it.second }.toSet())
    }

    @Test
    fun `directions and call open the restaurant's place and phone, an unknown restaurant closes`() {
        val vm = info("102")
        val seen = mutableListOf<NavigationRoutes>()
        // Started before the clicks so the collector is in place when they emit.
        scope.launch { vm.event.collect { seen += it } }
        vm.onGetDirectionClick()
        vm.onCallClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The expected intents are built from the repository's own copy of the restaurant, so its
        // coordinates and phone are not repeated in the test.
        val address = restaurants.getById("102").blockingGet().let { (it as com.zalrofen.models.CNSuccess).value }
        assertEquals(listOf(NavigationRoutes.AppIntent.Maps(address.shortName, address.address.latitude!!, address.address.longitude!!),
            NavigationRoutes.AppIntent.Call(address.phone!!)), seen)
        val missing = info("nope")
        // The same list is reused, so seen.last() is this view model's event.
        scope.launch { missing.event.collect { seen += it } }
        // loadRestaurant is called again with the unknown id, and the last event collected must be
        // GoBack.
        missing.loadRestaurant("nope")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NavigationRoutes.Dismiss.GoBack, seen.last())
    }
}
