/*
 * Checks OrderOptionViewModel's delivery-range lookup for restaurant 101 against a local stub
 * server, once for a point inside a range and once for a point outside. The io and new-thread
 * schedulers are swapped for trampoline in init, so each request completes on the calling thread
 * and validate only has to idle the main looper before the LiveData values are read. stop resets
 * those global hooks and shuts the server down.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.useCases.restaurant.ValidateDeliveryRange
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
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

/** The delivery-range check against the API server replacement: inside gives the range, outside none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderOptionViewModelTest {

    private val server = startServer(0) {}
    private val api = ApiManager(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.port}/", "test",
        false, CookieManager())
    private val model = OrderOptionViewModel(ValidateDeliveryRange(api.createAPI(RestaurantInterface::class.java)))

    init {
        // init runs after the property initializers, but the hooks only need to be in place before
        // validate subscribes.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun validate(lat: Double, lon: Double) {
        model.validateDeliveryRange("101", Address().apply { latitude = lat; longitude = lon })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun insideTheRangeGivesTheRangeAndOutsideNone() {
        validate(40.7310, -73.9870)
        assertEquals(1.99, model.mutableDeliveryArea.value!!.deliveryRanges!!.first().fee!!, 0.001)
        assertEquals(true, model.mutableServerResponse.value!!.isSuccessful)

        // Clearing the value first means the later non-null read proves the second call posted its
        // own result and did not leave the first one behind.
        model.mutableDeliveryArea.value = null
        validate(40.6782, -73.9442)
        // A point outside still yields a DeliveryArea, only with an empty range list.
        assertEquals(emptyList<DeliveryArea.Range>(), model.mutableDeliveryArea.value!!.deliveryRanges)
    }
}
