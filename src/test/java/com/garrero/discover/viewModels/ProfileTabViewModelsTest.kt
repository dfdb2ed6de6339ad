/*
 * Checks the profile menu, order history and rewards view models against the local stub, first as
 * a guest and then signed in as the stub's test account. The user repository and the ApiManager
 * share one CookieManager. The profile and history tests keep one view model across signIn, so
 * their lists are expected to follow the sign-in state without a rebuild. Repository work runs on
 * trampoline, so idle only has to drain the main looper, where view model state is posted.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.library.ui.models.CNListHeaderModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNOrderHistoryCardModel
import com.garrero.stubs.server.startServer
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNSuccess
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The orders and profile tabs' view models against the API server replacement, as a guest and as ada. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileTabViewModelsTest {

    private val server = startServer(0) {}
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "Test/1.0", false, cookies, null, GarreroJsonFactoryAdapter())
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), Schedulers.trampoline(), api.moshi,
        cookies, MemoryStorage(context))

    @After
    fun stop() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Asserts that the sign-in succeeded, so a later failure points at the view model and not at
     * login.
     */
    private fun signIn() =
        assertTrue(users.login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet() is CNSuccess)

    @Test
    fun `the profile menu follows the sign-in state, and log out asks before anything happens`() {
        // The same instance is checked before and after signIn.
        val vm = ProfileViewModel(context, users, Schedulers.trampoline())
        fun titles() = vm.itemList.filterIsInstance<CNListLinkModel<*>>().map { it.title }
        assertEquals(listOf("Get help", "Legal", "Log in or sign up"), titles())
        signIn()
        // Signed in, the list holds eight items of every kind, and Log out is the last link.
        assertEquals(8, vm.itemList.size)
        assertEquals("Log out", titles().last())
        // Clicking Log out only raises the prompt state; nothing is confirmed.
        vm.itemList.filterIsInstance<CNListLinkModel<*>>().last().onClick(); idle()
        assertEquals(ProfileViewModel.ProfileViewModelStates.DISPLAY_LOGOUT_PROMPT, vm.state.value!!.state)
    }

    @Test
    fun `order history asks a guest to log in and lists a signed-in customer's past orders`() {
        val vm = OrderHistoryViewModel(context, users, Schedulers.trampoline())
        vm.initialize(); idle()
        assertEquals(OrderHistoryViewModel.OrderHistoryModelUIStates.DISPLAY_UNAUTH_STATE, vm.state.value)
        // Signing in while this instance is alive must switch it from the guest state to data.
        signIn(); idle()
        assertEquals(OrderHistoryViewModel.OrderHistoryModelUIStates.DISPLAY_DATA, vm.state.value)
        // One "Past orders" header over ada's three completed orders, newest first.
        assertEquals("Past orders", (vm.mutableList[0] as CNListHeaderModel<*>).title)
        // Every entry after the header must be an order card; otherwise the cast fails the test.
        val cards = vm.mutableList.drop(1).map { it as CNOrderHistoryCardModel<*> }
        assertEquals(listOf(false, false, false), cards.map { it.isCurrentOrder })
        cards[1].onCardClick(2); idle()
        assertEquals(OrderHistoryViewModel.OrderHistoryModelEventStates.NAVIGATE_TO_ORDER_RECEIPT, vm.event.value!!.event)
        // The navigation event must carry the clicked card's own orderId.
        assertEquals(cards[1].orderId, vm.event.value!!.orderId)
    }

    @Test
    fun `rewards lists the programs joined, and opting out of one drops it`() {
        // Signed in before construction; the list is read from uiState at once, without idling.
        signIn()
        val vm = RewardsViewModel(context, users)
        val joined = vm.uiState.value.list
        assertEquals(listOf("Luigi's Trattoria"), joined.map { it.restaurantName })
        // Opting out of the only program leaves the list empty and loading finished.
        vm.onModalOptOutClick(joined.single())
        assertTrue(vm.uiState.value.list.isEmpty())
        assertTrue(!vm.uiState.value.isLoading)
    }
}
