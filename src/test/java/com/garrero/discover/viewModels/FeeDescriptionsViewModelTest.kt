/*
 * Checks that the fee sheet view model, given a restaurant id in saved state under "fdKey", loads
 * that restaurant's fees through a restaurant repository whose API points at a local server, and
 * that both its header and CTA clicks emit a go-back route. A collector launched on the main
 * dispatcher records every emitted route. The main looper is idled once after that, so loading
 * finishes before the list is read, and again after the clicks, so both emissions reach the list.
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

/** The restaurant's fees as the sheet lists them; its close and CTA both go back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeeDescriptionsViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = startServer(0) {}
    private val api = ApiManager(app, "http://127.0.0.1:${server.port}/", "test", false, CookieManager())
    private val restaurants = RestaurantRepositoryImpl(app, MemoryStorage(app), api.createAPI(RestaurantInterface::class.java),
        Schedulers.trampoline(), api.moshi)
    /**
     * Main.immediate starts the collector inline on the test thread, so it is already collecting
     * before either click.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @After
    fun stop() {
        // The collector's collect never returns by itself, so cancelling the scope is what ends
        // it; the server is stopped after that.
        scope.cancel()
        server.stop()
    }

    @Test
    fun `the fees are listed by label and text, and the sheet closes from its header and CTA`() {
        val vm = FeeDescriptionsViewModel(SavedStateHandle(mapOf("fdKey" to "101")), restaurants)
        val seen = mutableListOf<NavigationRoutes>()
        scope.launch { vm.event.collect { seen += it } }
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the restaurant yields zero fees or more than one.
        val fee = vm.uiState.value.list.single()
        assertEquals("Service fee" to "5.00% of the subtotal, for the restaurant.", fee.title to fee.body)
        vm.onSheetHeaderClockClick()
        vm.onCTAClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One route per click, in click order: the header click first, then the CTA.
        assertEquals(listOf(NavigationRoutes.Dismiss.GoBack, NavigationRoutes.Dismiss.GoBack), seen)
    }
}
