/*
 * Drives the order-detail and post-order tip view models end to end against a local stub server,
 * with real user, order, restaurant and cart repositories built on one ApiManager and one
 * MemoryStorage. UserRepositoryImpl and the ApiManager hold the same CookieManager, and each test
 * signs in before it builds a view model. Repository work runs on the trampoline scheduler. The
 * computation scheduler is replaced by a TestScheduler whose time moves only when settle advances
 * it, so settle has to run before any state is read. After each test the Rx hooks are reset and
 * the server stopped.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.pushNotification.PushNotificationRepositoryImpl
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.order.ValidateReorder
import com.garrero.library.ui.components.radio.CNRadioButtonStyle
import com.garrero.library.ui.models.CNCardIntroModel
import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNError
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.Error
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.zalrofen.services.extensions.valueOrNull
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The order screen's view model against the API server replacement, on ada's past orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderDetailViewModelTest {

    /**
     * With port 0, the base URL below has to read the port in use back from server.port rather
     * than fix one.
     */
    private val server = startServer(0) {}
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The same instance goes to both the ApiManager and UserRepositoryImpl, so they work from one
     * cookie jar.
     */
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "Test/1.0", false, cookies, null, GarreroJsonFactoryAdapter())
    /**
     * Trampoline runs each subscription at once on the calling thread, so blockingGet and
     * repository calls have finished before the next statement.
     */
    private val now = Schedulers.trampoline()
    /**
     * Every repository here and the push-notification repository share this one storage, so the
     * cart the reorder writes is the one carts.getById reads.
     */
    private val memory = MemoryStorage(context)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, cookies, memory)
    private val orders = OrderRepositoryImpl(memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val restaurants = RestaurantRepositoryImpl(context, memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val carts = ShoppingCartRepositoryImpl(now, memory)
    /**
     * The hook is installed while the instance is built, so any computation scheduler looked up
     * afterwards is this TestScheduler, whose clock moves only through advanceTimeBy.
     */
    private val clock = TestScheduler().also { t -> RxJavaPlugins.setComputationSchedulerHandler { t } }

    @After
    fun stop() {
        // RxJavaPlugins hooks are global and outlive the test instance, so they are cleared here
        // before anything else runs.
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun settle() {
        // Each round moves virtual time on one second, running computation tasks due by then, and
        // then drains what they posted to the main looper; three rounds let work that hops between
        // the two settle.
        repeat(3) { clock.advanceTimeBy(1, TimeUnit.SECONDS); shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The order id goes in under the SavedStateHandle key orderIdKey, and both scheduler arguments
     * are trampoline; settle runs before the view model is returned, because the tests read its
     * state straight away.
     */
    private fun orderDetail(orderId: String) = OrderDetailViewModel(SavedStateHandle(mapOf("orderIdKey" to orderId)), orders,
        ValidateReorder(restaurants, orders), carts, PushNotificationRepositoryImpl(context, now, memory), users, restaurants,
        api.moshi, context, now, now).also { settle() }

    @Test
    fun `a past pickup shows as a receipt whose dock button reorders it into the cart`() {
        // Signing in comes first, since the view model's state is checked right after it is built.
        assertTrue(users.login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet() is CNSuccess)
        val vm = orderDetail("100001")
        assertEquals(OrderDetailViewModel.OrderDetailUiState.DISPLAY_ORDER_DETAIL, vm.uiState)
        // A completed order opens on its summary card, not the progress card, with the receipt's help topics.
        assertTrue(vm.orderDetailList.first() is CNCardIntroModel)
        assertEquals("help_auth_receipt_pickup", vm.orderHelpType)
        assertEquals("Reorder", vm.dockButton!!.label)

        // settle after the click so the reorder has reached both the cart and uiEvent before they
        // are read.
        vm.onDockButtonClick(); settle()
        val event = vm.uiEvent.value!!
        assertEquals(OrderDetailViewModel.OrderDetailUiEvent.NAVIGATE_TO_MENU_W_REORDER, event.event)
        assertEquals("101", event.restaurantId)
        // The reorder is expected to rebuild restaurant 101's cart with the past order's
        // quantities in order, one and then two.
        val cart = carts.getById("101").blockingGet().valueOrNull()!!
        assertEquals(listOf(1, 2), cart.items.map { it.quantity })
    }

    @Test
    fun `reordering an order whose item left the menu lists that item as unavailable`() {
        assertTrue(users.login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet() is CNSuccess)
        // Order 100003 holds an item the menu no longer offers, so the reorder ends in a warning
        // rather than navigation.
        val vm = orderDetail("100003")
        vm.onDockButtonClick(); settle()
        assertEquals(OrderDetailViewModel.OrderDetailUiEvent.DISPLAY_REORDER_WARNING_ITEMS_UNAVAILABLE, vm.uiEvent.value!!.event)
        assertEquals(listOf("Lasagna"), vm.reorderUnavailableItems.map { it.name })
    }

    @Test
    fun `a completed order's tip can no longer be adjusted, and Other must beat the current tip`() {
        assertTrue(users.login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet() is CNSuccess)
        // This view model gets no scheduler argument, and the test idles only the main looper for
        // it, never the TestScheduler.
        val vm = PoaTipViewModel(context, SavedStateHandle(mapOf("orderIdKey" to "100001")), orders)
        shadowOf(Looper.getMainLooper()).idle()
        // Pulls the code of the first Error out of the NetworkError's payload list; if the state
        // carries any other error shape, the casts throw and the test fails.
        fun errorCode() = ((vm.state.value!!.error as CNError.NetworkError<*>).value as List<*>).filterIsInstance<Error>().first().code
        // The initial load already fails with this code for the completed order, and no tip
        // options are offered.
        assertEquals(PoaTipViewModel.PoaViewModelEventState.DISPLAY_ERROR, vm.state.value!!.state)
        assertEquals("36010", errorCode())
        assertTrue(vm.tipOptions.isEmpty())

        // The order was tipped $3: Other turns submit on only above that.
        vm.onTipOptionSelected(CNRadioButtonModel(label = "Other", style = CNRadioButtonStyle.Standard), 0)
        // "3" equals the current tip, so submit stays off.
        vm.onOtherTipUpdate("3")
        assertFalse(vm.isCTAEnabled)
        // Trailing non-digits are dropped, which leaves "4.5"; that is above 3 and turns submit
        // on.
        vm.onOtherTipUpdate("4.5x")
        assertEquals("4.5", vm.otherFieldValue)
        assertTrue(vm.isCTAEnabled)

        // The server refuses the new tip on a completed order.
        vm.onSubmitClick(); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PoaTipViewModel.PoaViewModelEventState.DISPLAY_ERROR, vm.state.value!!.state)
        assertEquals("36010", errorCode())
        // The refused submit must also clear the loading flag.
        assertFalse(vm.isLoading)
    }
}
