/*
 * Checks how the filter sheet view model turns the stored fulfillment type and search query into
 * selectable rows, and how toggling rows and then applying or clearing rewrites the query map that
 * the search repository holds. Every repository and scheduler runs on trampoline, so each call has
 * finished by the next line. Only the dismiss state, which is posted to the main looper, needs an
 * idle before it can be read.
 */
package com.garrero.discover.viewModels

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.utils.APIQueryMap
import com.garrero.discover.services.api.utils.APIQueryMap.QueryParams
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.utils.SchedulersProvider
import com.zalrofen.models.CNSuccess
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The filter sheet: rows from the stored query and fulfillment type, and rows back into the query map. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val now = Schedulers.trampoline()
    private val search = SearchRepositoryImpl(context, now)
    private val preferences = LocalPreferencesRepositoryImpl(context, now, UpdateSearchLocationAndQueryMap(search))

    private fun viewModel(fulfillment: String, vararg params: QueryParams): FilterViewModel {
        preferences.setSelectedFulfillmentType(fulfillment).blockingAwait()
        // The query is written after the fulfillment type and replaces the whole map, so the view
        // model starts from exactly the given params.
        search.setSearchQuery(APIQueryMap().apply { update(*params) }).blockingAwait()
        return FilterViewModel(context, SchedulersProvider(now, now, now, now, now), search, preferences)
    }

    /**
     * Reads the map in its API form, where open-now is sent as "is_open" to 1.
     */
    private fun queryMap() = (search.getSearchQuery().blockingGet() as CNSuccess).value.queryMap

    @Test
    fun pickupRowsFollowTheQueryAndApplyWritesThemBack() {
        val model = viewModel("pickup", QueryParams.Tag("has_autoapply_discount", "is_new"), QueryParams.QueryBooleans.OpenNow(true))
        // For pickup there are three rows, in this order: promo tag, open now, curbside. The two
        // given params select the first two rows.
        assertEquals(listOf(true, true, false), model.filterList.map { it.selected })

        model.onFilterItemClick(0) // promo off
        model.onFilterItemClick(2) // curbside on
        model.onFilterItemClick(7) // out of range: nothing
        model.applyFilters()

        // The promo tag leaves "tags" while "is_new" stays, curbside is added, and index 7 changed
        // nothing.
        assertEquals(mapOf<String, Any>("tags" to "is_new", "is_open" to 1, "has_curbside" to 1), queryMap())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FilterViewModel.FilterViewModelStates.DISMISS_MODAL, model.state.value?.state)
    }

    @Test
    fun deliveryHasNoCurbsideRowAndClearKeepsDeliversToMe() {
        val model = viewModel("delivery", QueryParams.QueryBooleans.DeliversToMe(true), QueryParams.QueryBooleans.CurbsideAvailable(true))
        // Delivery shows two rows, and neither of them is curbside.
        assertEquals(2, model.filterList.size)

        model.onFilterItemClick(1)
        model.applyFilters()
        // Row 1 turns open-now on. has_curbside survives even though no row shows it.
        assertEquals(mapOf<String, Any>("does_deliver_to_point" to 1, "has_curbside" to 1, "is_open" to 1), queryMap())

        model.clearFilters()
        // Clearing drops open-now and curbside but keeps the delivery flag.
        assertEquals(mapOf<String, Any>("does_deliver_to_point" to 1), queryMap())
    }
}
