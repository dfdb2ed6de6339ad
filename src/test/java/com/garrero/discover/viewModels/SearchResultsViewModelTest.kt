/*
 * Tests SearchResultsViewModel's paging against a local API server that holds five results. The io
 * and newThread schedulers are replaced by trampoline, so each request completes synchronously,
 * and main-looper posts are drained before each state read. With a limit of 2, the first page
 * gives a count header plus 2 rows (3 entries, offset 2). Two more pages add 2 and then 1, giving
 * 6 entries and offset 5. A refresh goes back to 3 entries and offset 2.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.R
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.useCases.restaurant.SearchRestaurantsSearch
import com.garrero.discover.viewModels.SearchResultsViewModel.SearchResultsViewModelStates
import com.garrero.stubs.server.startServer
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Result pages: the first replaces the lists under a count header, later ones append. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchResultsViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())

    init {
        // These handlers must be set before the model subscribes, and stop resets them so other
        // test classes get the normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        server.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Idles first, because the state LiveData is only updated once the main-looper posts run.
     */
    private fun SearchResultsViewModel.state(): Int? {
        shadowOf(Looper.getMainLooper()).idle()
        return listStateObservable.value
    }

    @Test
    fun pagesAppendUntilTheLastAndARefreshStartsOver() {
        val model = SearchResultsViewModel(context, SearchRestaurantsSearch(context, api.createAPI(RestaurantInterface::class.java)))
        // A limit of 2 over five results means pages of 2, 2 and 1.
        model.paginationParams.limit = 2

        model.startSearchResults(hashMapOf())
        assertEquals(SearchResultsViewModelStates.DISPLAY_RESTAURANT_RESULTS_FRESH, model.state())
        // The first list entry is the header string, formatted with the total count.
        assertEquals(context.getString(R.string.results_number, 5), model.restaurantListAdapterList.first())
        assertEquals(3, model.restaurantListAdapterList.size)
        assertEquals(2, model.paginationParams.offset)

        model.searchRestaurants()
        // The third page holds the single remaining result and moves the offset from 4 to 5.
        model.searchRestaurants()
        assertEquals(SearchResultsViewModelStates.DISPLAY_RESTAURANT_RESULTS_CONTINUOUS, model.state())
        assertEquals(6, model.restaurantListAdapterList.size)
        assertEquals(2, model.restaurantMapAdapterList.size)
        assertEquals(5, model.paginationParams.offset)

        // A refresh throws away the appended pages and loads the first page again.
        model.refreshData()
        assertEquals(SearchResultsViewModelStates.DISPLAY_RESTAURANT_RESULTS_FRESH, model.state())
        assertEquals(3, model.restaurantListAdapterList.size)
        assertEquals(2, model.paginationParams.offset)
    }
}
