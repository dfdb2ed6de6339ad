/*
 * Tests how SearchViewModel turns typed text into autocomplete suggestions against a local API
 * server. The computation scheduler is replaced by a TestScheduler, so the debounce fires only
 * when the test moves the clock. The main-thread scheduler and the SchedulersProvider use
 * trampoline, so results are applied as soon as the debounce fires. type sends a phrase, moves the
 * clock 500 ms and drains the main looper. The test checks placeholders, grouping, the divider
 * index and what a restaurant tap does.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.discover.viewModels.SearchViewModel.SearchModelUIState
import com.garrero.library.ui.models.AutoCompleteType
import com.garrero.stubs.server.startServer
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Typed phrases are debounced into suggestions, cuisines first, then restaurants. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val now = Schedulers.trampoline()
    private val clock = TestScheduler()
    private val server = startServer(0) {}
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val restaurants = RestaurantRepositoryImpl(context, MemoryStorage(context), api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val search = SearchRepositoryImpl(context, now)

    init {
        // RxJava's timed operators, debounce among them, run on the computation scheduler by
        // default, so this clock decides when they fire.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // Both plugin handlers are reset in stop so later tests get the real schedulers.
        RxAndroidPlugins.setMainThreadSchedulerHandler { now }
    }

    @After
    fun stop() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * All five scheduler slots are trampoline, so the repository lookups run inline.
     */
    private fun viewModel() = SearchViewModel(context, SchedulersProvider(now, now, now, now, now), search, restaurants,
        LocalPreferencesRepositoryImpl(context, now, UpdateSearchLocationAndQueryMap(search)))

    private fun SearchViewModel.type(phrase: String) {
        onSearchUpdate(phrase)
        // 500 ms of clock time is enough for the debounce to fire, as the assertions that follow
        // depend on it.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun suggestionsAreGroupedWithTheDividerOnTheLastCuisine() {
        val model = viewModel()
        model.onSearchUpdate("su")
        // Until the debounce fires, the list holds only shimmer placeholder rows.
        assertTrue(model.autoCompleteList.all { it.showShimmer })
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf(AutoCompleteType.CUISINE to "Sushi", AutoCompleteType.RESTAURANT to "Sakura Sushi"),
            model.autoCompleteList.map { it.type to it.value })
        // The divider index marks the last cuisine: one cuisine at index 0 gives 0.
        assertEquals(0, model.autoCompleteDividerIndex.value)

        model.type("curry")
        assertEquals(listOf(AutoCompleteType.RESTAURANT), model.autoCompleteList.map { it.type })
        // With no cuisine suggestion the index is -1.
        assertEquals(-1, model.autoCompleteDividerIndex.value)

        // A restaurant suggestion opens its menu and clears the suggestions.
        val restaurant = model.autoCompleteList.single()
        model.onAutoCompleteItemClick(restaurant)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SearchViewModel.SearchModelEventState.NAVIGATE_TO_MENU, model.eventState.value?.eventState)
        assertEquals(restaurant.restaurantId, model.eventState.value?.restaurantId)
        // Tapping a restaurant suggestion clears the list and switches the UI state back to
        // DISPLAY_LIST.
        assertTrue(model.autoCompleteList.isEmpty())
        assertEquals(SearchModelUIState.DISPLAY_LIST, model.state.value)
    }
}
