/*
 * Checks where the location search view model sends the user after the current-location row is
 * picked. That depends on the bundle built by LocationSearchDialogFragment.getBundle and on
 * parentName, the screen that opened the sheet. The current location comes from MemoryStorage, the
 * picked addresses are written through LocalPreferencesRepositoryImpl, and every scheduler is
 * trampoline. The main looper is idled after each pick so the posted event state can be read.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.modules.locationSearch.LocationSearchDialogFragment
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.viewModels.LocationSearchViewModel.LocationSearchEventState
import com.garrero.discover.models.LocationSearchUIModel
import com.garrero.stubs.server.startServer
import com.google.android.libraries.places.api.Places
import com.zalrofen.models.Address
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A picked address goes to confirmation or straight back, by the sheet's arguments and its opener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSearchViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val memory = MemoryStorage(context)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), memory)
    private val preferences = LocalPreferencesRepositoryImpl(context, now, UpdateSearchLocationAndQueryMap(SearchRepositoryImpl(context, now)))
    /**
     * Marked auto-selected, so the later check that the staged address is not auto-selected shows
     * that picking clears the flag.
     */
    private val here = Address().apply {
        streetAddress1 = "120 2nd Ave"; city = "New York"; state = "NY"; zip = "10003"
        latitude = 40.7310; longitude = -73.9870; autoSelected = true
    }

    init {
        // Runs once per test instance, so the Places SDK is initialized before any view model is
        // built.
        Places.initialize(context, "test")
    }

    @After
    fun stop() = server.stop()

    /**
     * Copies the Bundle's entries into a SavedStateHandle map under the same keys, and sets
     * parentName after construction.
     */
    private fun viewModel(arguments: Bundle, opener: String) = LocationSearchViewModel(context,
        SavedStateHandle(arguments.keySet().associateWith { arguments.get(it) }), SchedulersProvider(now, now, now, now, now),
        users, preferences).apply { parentName = opener }

    private fun LocationSearchViewModel.pickCurrentLocation(): LocationSearchViewModel.LocationSearchVMData {
        // getCurrentLocation runs first so the list holds a CurrentLocation row to click. single()
        // fails if there is none, or more than one.
        getCurrentLocation()
        onItemClick(searchList.filterIsInstance<LocationSearchUIModel.CurrentLocation>().single())
        shadowOf(Looper.getMainLooper()).idle()
        return eventState.value!!
    }

    @Test
    fun homeDeliveryConfirmsTheAddressAndHomePickupTakesItBack() {
        // Stored before either view model is built; this is the address getCurrentLocation finds.
        memory.currentLocation = here
        val delivery = viewModel(LocationSearchDialogFragment.getBundle(anchor = true, deliveryTypeAnchor = true, addressRequired = true), "HomeListFragment")
        assertEquals(LocationSearchEventState.NAVIGATE_TO_CONFIRM_ADDRESS, delivery.pickCurrentLocation().eventState)
        val temp = (preferences.getTempConfirmAddress().blockingGet() as CNSuccess).value
        assertEquals("120 2nd Ave", temp.streetAddress1)
        assertFalse(temp.isAutoSelected)
        // Delivery only stages the address for confirmation, so the last-used address is still
        // unset.
        assertTrue(preferences.getLastUsedAddress().blockingGet() is CNFailure)

        val pickup = viewModel(LocationSearchDialogFragment.getBundle(anchor = false, deliveryTypeAnchor = false, addressRequired = true), "HomeListFragment")
        // Same opener, but with both anchors off the pick closes the sheet straight away.
        assertEquals(LocationSearchEventState.DISMISS, pickup.pickCurrentLocation().eventState)
        // That pick also becomes the last-used address.
        assertEquals("120 2nd Ave", (preferences.getLastUsedAddress().blockingGet() as CNSuccess).value.streetAddress1)

        // Closing without a pick tells home, checkout and order type that nothing was chosen.
        pickup.dismissWithoutUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LocationSearchEventState.DISMISS_WITH_NO_ADDRESS_UPDATE, pickup.eventState.value?.eventState)
    }
}
