/*
 * Checks which LocalPreferencesRepositoryImpl values outlive an instance and which stay in memory.
 * A fresh repository() plays the next launch. The last used address and the fulfillment type are
 * read back through a new instance. The temporary confirm address is not. Setting the last address
 * must also reach the shared SearchRepositoryImpl, through UpdateSearchLocationAndQueryMap, and
 * emit once to observers that subscribed beforehand.
 */
package com.garrero.discover.services.repository.customer

import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.utils.APIQueryMap.SearchQueryParams
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.zalrofen.models.Address
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalPreferencesRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    /**
     * One search repository is shared by every repository() call, so the query written while
     * setting an address can be read back here. The trampoline scheduler runs work on the calling
     * thread, so blockingGet and TestObserver see results at once.
     */
    private val search = SearchRepositoryImpl(context, Schedulers.trampoline())

    /** A new instance stands for the next launch: nothing in memory, only what was saved. */
    private fun repository() = LocalPreferencesRepositoryImpl(context, Schedulers.trampoline(), UpdateSearchLocationAndQueryMap(search))

    /**
     * Fixed coordinates, so the latitude 40.5 can be matched in the search query map further down.
     */
    private fun address(street: String) = Address().apply { streetAddress1 = street; latitude = 40.5; longitude = -73.5 }

    @Test
    fun lastAddressMovesTheSearchAndOutlivesTheLaunch() {
        val first = repository()
        assertTrue(first.getLastUsedAddress().blockingGet() is CNFailure)
        // Subscribing before the set captures the emission it causes. single() below also requires
        // that subscribing alone emits nothing.
        val observed = first.observeLastUsedAddress().test()

        first.setLastUsedAddress(address("1 Main St")).blockingAwait()

        assertEquals("1 Main St", (observed.values().single() as CNSuccess).value.streetAddress1)
        // The latitude of the saved address lands in the query map under UserLatitude, so setting
        // an address moves the search.
        assertEquals(40.5, (search.getSearchQuery().blockingGet() as CNSuccess).value.queryMap[SearchQueryParams.UserLatitude])
        // A new instance has nothing in memory, so this value must come from storage.
        assertEquals("1 Main St", (repository().getLastUsedAddress().blockingGet() as CNSuccess).value.streetAddress1)
    }

    @Test
    fun fulfillmentTypeOutlivesTheLaunch() {
        assertTrue(repository().getSelectedFulfillmentType().blockingGet() is CNFailure)
        // Each line builds its own instance, so the read below sees only what the set persisted.
        repository().setSelectedFulfillmentType("delivery").blockingAwait()
        assertEquals("delivery", (repository().getSelectedFulfillmentType().blockingGet() as CNSuccess).value)
    }

    @Test
    fun tempAddressStaysInMemoryUntilConfirmed() {
        val repository = repository()
        val confirmed = repository.observeOnTempAddressConfirmed().test()
        repository.setTempConfirmAddress(address("2 Side St")).blockingAwait()
        assertEquals("2 Side St", (repository.getTempConfirmAddress().blockingGet() as CNSuccess).value.streetAddress1)
        // A second instance gets CNFailure, which shows the temp address is held only in the
        // instance that set it.
        assertTrue(repository().getTempConfirmAddress().blockingGet() is CNFailure)

        // Confirming with an address emits it as CNSuccess. Confirming with null emits a
        // CNFailure. Either way the temp address is cleared afterwards.
        repository.confirmTempConfirmAddress(address("3 Other St")).blockingAwait()
        repository.confirmTempConfirmAddress(null).blockingAwait()

        assertTrue(repository.getTempConfirmAddress().blockingGet() is CNFailure)
        assertEquals("3 Other St", (confirmed.values()[0] as CNSuccess).value.streetAddress1)
        assertTrue(confirmed.values()[1] is CNFailure)
    }
}
