/*
 * Tests ConfirmAddressViewModel with real preference and user repositories and no server, the API
 * client pointing at port 1 on localhost. Each case saves an address as the temporary one to
 * confirm. It then builds the view model with the keep-as-last-used flag under the saved-state key
 * suluak. Events are read only after idling the main looper. Whether the address comes back in the
 * event or is stored as the last used one depends on that flag.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.viewModels.ConfirmAddressViewModel.ConfirmAddressEventState
import com.zalrofen.models.Address
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.garrero.discover.services.storage.MemoryStorage
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** For a signed-out user: the pending address is checked, edited and handed back or kept as the last used one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmAddressViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val api = ApiManager(context, "http://127.0.0.1:1/", "test", false, CookieManager())
    /**
     * Preferences are built against the application context, and their reads in the assertions
     * show what the view model stored.
     */
    private val preferences = LocalPreferencesRepositoryImpl(context, now, UpdateSearchLocationAndQueryMap(SearchRepositoryImpl(context, now)))

    /**
     * The user repository gets its own CookieManager, separate from the one given to the API
     * client.
     */
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, CookieManager(), MemoryStorage(context))

    /**
     * The address has to be stored as the temp confirm address before construction, because the
     * view model is given only the flag and the repositories.
     */
    private fun viewModel(address: Address, keepAsLastUsed: Boolean): ConfirmAddressViewModel {
        preferences.setTempConfirmAddress(address).blockingAwait()
        return ConfirmAddressViewModel(context, SavedStateHandle(mapOf("suluak" to keepAsLastUsed)), users, preferences)
    }

    /**
     * Drains the main looper first so any queued event is set, then the !! fails the test if none
     * was.
     */
    private fun ConfirmAddressViewModel.event(): ConfirmAddressViewModel.ConfirmAddressVMData {
        shadowOf(Looper.getMainLooper()).idle()
        return eventState.value!!
    }

    /**
     * A complete address with street, city, state, zip and coordinates, which these tests show
     * enables the confirm button.
     */
    private fun address() = Address().apply {
        streetAddress1 = "100 2nd Ave"; city = "New York"; state = "NY"; zip = "10003"; latitude = 40.73; longitude = -73.98
    }

    @Test
    fun editsGoIntoTheAddressHandedBack() {
        val model = viewModel(address(), keepAsLastUsed = false)
        assertTrue(model.isCTAEnabled)
        // The edits are made on the view model after the address was loaded, and the assertions
        // show they land in the address handed back.
        model.onStreet2Update("Apt 4")
        model.onDeliveryInstructionsUpdate("Ring twice")
        model.onConfirmAddressSave()

        val event = model.event()
        assertEquals(ConfirmAddressEventState.DISMISS_WITH_ADDRESS, event.eventState)
        assertEquals("Apt 4", event.address!!.streetAddress2)
        assertEquals("Ring twice", event.address!!.deliveryInstructions)
        // Without the flag nothing is stored as last used, so reading it fails.
        assertTrue(preferences.getLastUsedAddress().blockingGet() is CNFailure)
    }

    @Test
    fun keptAsLastUsedItOnlyDismissesAndAnIncompleteOneIsTagged() {
        val model = viewModel(address(), keepAsLastUsed = true)
        model.onConfirmAddressSave()
        // With the flag the event only dismisses; the address is kept as last used instead of
        // being handed back.
        assertEquals(ConfirmAddressEventState.DISMISS, model.event().eventState)
        assertEquals("100 2nd Ave", (preferences.getLastUsedAddress().blockingGet() as CNSuccess).value.streetAddress1)

        // An empty Address() leaves the button disabled and sets a tag on the view model; only its
        // presence is checked.
        val incomplete = viewModel(Address(), keepAsLastUsed = true)
        assertFalse(incomplete.isCTAEnabled)
        assertNotNull(incomplete.tag)
    }
}
