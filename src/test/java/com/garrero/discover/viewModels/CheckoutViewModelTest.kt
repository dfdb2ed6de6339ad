/*
 * Runs CheckoutViewModel against the in-process server with real repositories for orders,
 * restaurants, carts, users and preferences, all sharing one MemoryStorage and one cookie jar.
 * Each test seeds a cart for restaurant 101 through checkout(), builds the view model on it and
 * idles the main looper. It then drives taps and compares the view model's state with the server's
 * own validation of the saved cart. A Robolectric shadow stands in for FirebaseMessaging so
 * getting a push token needs no Firebase setup. Placed orders are checked through the server's
 * order log line.
 */
package com.garrero.discover.viewModels

import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.models.UserType
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.customer.LocalPreferencesRepositoryImpl
import com.garrero.discover.services.repository.restaurant.SearchRepositoryImpl
import com.garrero.discover.services.repository.customer.ShoppingCartRepositoryImpl
import com.garrero.discover.services.repository.customer.UserRepositoryImpl
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.repository.restaurant.RestaurantRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import com.garrero.discover.services.usecase.customer.UpdateSearchLocationAndQueryMap
import com.garrero.discover.services.usecase.promo.GetMarketingModalModelUseCase
import com.garrero.discover.services.utils.SchedulersProvider
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.list.CNListLinkStyle
import com.garrero.stubs.server.startServer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.datatransport.TransportFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.events.Subscriber
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.zalrofen.models.Authentication
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.GooglePayData
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.zalrofen.services.extensions.convertToCurrency
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ClassName
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * The checkout against the API server replacement: totals from the validated cart, tips, promo codes,
 * expired items, card errors (the payment service's test mode) and placing the order as a guest (Google Pay)
 * and signed in (a saved card).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [CheckoutViewModelTest.NoPushToken::class],
    instrumentedPackages = ["com.google.firebase.messaging"])
/**
 * instrumentedPackages makes Robolectric instrument the Firebase messaging package, which the
 * NoPushToken shadow needs in order to take over FirebaseMessaging's constructor and methods.
 */
class CheckoutViewModelTest {

    /** Firebase is not set up in tests: the push token the order carries comes at once. */
    @Implements(FirebaseMessaging::class)
    class NoPushToken {
        /**
         * The shadowed constructor has an empty body, so instances built by getInstance run none
         * of FirebaseMessaging's own setup. Its parameters must line up with the real constructor,
         * and ClassName names the two types given only by name.
         */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        @Implementation
        fun __constructor__(app: FirebaseApp?, iid: FirebaseInstanceIdInternal?, transport: Provider<TransportFactory>?,
            subscriber: Subscriber?, @ClassName("com.google.firebase.messaging.Metadata") metadata: Any?,
            @ClassName("com.google.firebase.messaging.GmsRpc") rpc: Any?, init: Executor?, task: Executor?, io: Executor?) {
        }

        /**
         * Tasks.forResult gives an already completed task, so anything waiting on the token gets
         * it without background work.
         */
        @Implementation
        fun getToken(): Task<String> = Tasks.forResult("push-token")

        companion object {
            // The nine parameter types in the same order as __constructor__ above, so
            // Shadow.newInstance picks that constructor.
            private val types = arrayOf(FirebaseApp::class.java, FirebaseInstanceIdInternal::class.java, Provider::class.java,
                Subscriber::class.java, Class.forName("com.google.firebase.messaging.Metadata"),
                Class.forName("com.google.firebase.messaging.GmsRpc"), Executor::class.java, Executor::class.java, Executor::class.java)

            // Static shadow of getInstance: builds an instance with all nine arguments null, which
            // the empty shadowed constructor accepts.
            @JvmStatic
            @Implementation
            fun getInstance(): FirebaseMessaging = Shadow.newInstance(FirebaseMessaging::class.java, types, arrayOfNulls(9))
        }
    }

    private val log = mutableListOf<String>()
    /**
     * Every order placed shows up here as a line starting with "order ", read under the same lock.
     */
    private val server = startServer(0) { synchronized(log) { log += it } }
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * This one trampoline scheduler is passed everywhere, so repository and view model work runs
     * inline on the calling thread.
     */
    private val now = Schedulers.trampoline()
    /**
     * Property initialisers and init blocks run in textual order, so the handler is in place
     * before the repositories below are built; the lambda returns a new TestScheduler for each
     * lookup.
     */
    init {
        // Order status polling waits on the computation clock, which stays still here.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
    }
    private val cookies = CookieManager()
    private val api = ApiManager(context, "http://127.0.0.1:${server.port}/", "test", false, cookies, null, GarreroJsonFactoryAdapter())
    /**
     * Shared by the order, restaurant, cart and user repositories and the view model, so a cart
     * saved through one is read by the others.
     */
    private val memory = MemoryStorage(context)
    private val orders = OrderRepositoryImpl(memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val restaurants = RestaurantRepositoryImpl(context, memory, api.createAPI(RestaurantInterface::class.java), now, api.moshi)
    private val carts = ShoppingCartRepositoryImpl(now, memory)
    private val users = UserRepositoryImpl(context, api.createAPI(CustomerInterface::class.java), now, api.moshi, cookies, memory)
    private val preferences = LocalPreferencesRepositoryImpl(context, now, UpdateSearchLocationAndQueryMap(SearchRepositoryImpl(context, now)))

    @After
    fun stop() {
        // Undoes the computation-scheduler handler set in init so it does not reach later tests.
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a cart item whose id is the given id, with quantity defaulting to one.
     */
    private fun item(id: String, quantity: Int = 1) = ShoppingCartItem(id, "", quantity).apply { this.id = id }

    /** A pickup cart at Luigi's: Garlic Knots ($6) x2 and a Spaghetti Pomodoro ($16.50) ([base]), plus [more]. */
    private fun checkout(vararg more: ShoppingCartItem, promo: String? = null,
        base: List<ShoppingCartItem> = listOf(item("i2", 2), item("i3"))): CheckoutViewModel {
        // The cart must be saved before the view model is built, since the view model gets only
        // the restaurant id 101 and finds the cart by it; blockingAwait waits for the save to
        // finish.
        carts.addOrUpdate(ShoppingCart("101").apply {
            orderOptions.selectedDeliveryType = "pickup"
            items = (base + more).toMutableList()
            promoCode = promo
        }).blockingAwait()
        // Every slot of SchedulersProvider gets the trampoline, and idle() runs the view model's
        // initial load before it is returned.
        return CheckoutViewModel(context, SavedStateHandle(mapOf("resIdKey" to "101")), SchedulersProvider(now, now, now, now, now),
            preferences, users, carts, restaurants, orders, GetMarketingModalModelUseCase(users, context, now), memory)
            .also { idle() }
    }

    /** The server's price of the cart as the view model last saved it. */
    private fun serverCart(): ShoppingCart =
        (orders.validateOrder((carts.getById("101").blockingGet() as CNSuccess).value).blockingGet() as CNSuccess).value

    /**
     * Reads the cart as stored locally, without asking the server, unlike serverCart.
     */
    private fun savedCart() = (carts.getById("101").blockingGet() as CNSuccess).value

    @Test
    fun `the tip row offers the restaurant's rates of the validated item total, and a chosen or custom tip is saved and shown`() {
        val vm = checkout()

        assertEquals("Luigi's", vm.restaurantName)
        // Luigi's pickup rates, 15%, 18% and 20% of the $28.50 item total, then "Other"
        assertEquals(listOf("$4.28", "$5.13", "$5.70", null), vm.tipOptions.map { it.subLabel })
        // Worked: 2 × $6 + $16.50 = $28.50; 15% is 4.275, held as 4.28, 18% is 5.13 and 20% is
        // 5.70, so the values carry the rounded cents and not the raw products.
        assertEquals(listOf(4.28, 5.13, 5.7, null), vm.tipOptions.map { it.value })

        // The index passed must match the option's position in tipOptions; the chosen tip is saved
        // on the stored cart and kept by the server's validation.
        vm.onTipSelected(vm.tipOptions[2], 2); idle()
        assertEquals(5.7, savedCart().tip!!, 0.0)
        assertTrue(vm.tipOptions[2].selected)
        assertEquals(5.7, serverCart().tip!!, 0.0)
        // the same tip again takes it off
        vm.onTipSelected(vm.tipOptions[2], 2); idle()
        assertNull(savedCart().tip)

        // "Other" opens the custom tip sheet, which saves the tip on the cart; the checkout follows the cart.
        val other = OtherTipViewModel(context, SavedStateHandle(mapOf("resIdKey" to "101")), carts)
        // Worked: 3.339x keeps 3.33, so the letter is dropped and the amount is cut to two places
        // rather than rounded up to 3.34.
        other.onOtherTipUpdate(TextFieldValue("3.339x"))
        other.onApplyTip(); idle()
        assertEquals(OtherTipViewModel.OtherTipViewModelState.DISMISS_MODAL, other.state.value)
        assertEquals(3.33, savedCart().tip!!, 0.0)
        // The checkout view model is updated without any call on it after the sheet saves, and the
        // custom amount shows on the last option.
        assertEquals("$3.33", vm.tipOptions.last().subLabel)
        assertTrue(vm.tipOptions.last().selected)
        // A custom tip deselects all three rate options.
        assertFalse(vm.tipOptions.take(3).any { it.selected })
    }

    @Test
    fun `an accepted promo shows on the promo cell and in the validated totals, a refused one as a notice or an alert`() {
        // With no promo code the promo cell keeps its default style.
        assertEquals(CNListLinkStyle.Default, checkout().promoCell.style)

        // Each checkout() call writes the cart for 101 again and builds a new view model, so the
        // three cases here start from their own cart.
        val accepted = checkout(promo = "SAVE5")
        assertNull(accepted.bannerNotice)
        assertEquals(CNListLinkStyle.Success, accepted.promoCell.style)
        // The title is passed as the assertion message so a failure shows what the cell said.
        assertTrue(accepted.promoCell.title!!, accepted.promoCell.title!!.contains("SAVE5"))
        // the totals card is the server's: its rows and the total due
        assertEquals("-$5.00", accepted.orderTotal.subtotals.single { it.isDiscount }.price)
        // The total row is compared with the server's totalDue for the same saved cart, formatted
        // through the same currency extension.
        assertEquals(serverCart().totalDue!!.convertToCurrency(), accepted.orderTotal.total.price)

        val refused = checkout(promo = "NOPE")
        // A refused code is shown as a neutral banner carrying the server's text, not as an alert.
        assertEquals("NOPE is not a valid promo code.", refused.bannerNotice?.text)
        assertEquals(CNBannerNoticeStyle.Neutral, refused.bannerNotice?.style)

        // SAVE5 needs a $20 subtotal: the server warns (35003) with the promo, which the checkout explains
        val tooSmall = checkout(promo = "SAVE5", base = listOf(item("i2")))
        // Worked: one $6 item is below the $20 needed, so the promo comes back with the warning
        // instead of a refusal, and the alert body is the promo's own description.
        assertEquals(listOf("Promo no longer available", "$5 off orders of $20 or more"),
            listOf(tooSmall.alertModel?.title, tooSmall.alertModel?.body))
    }

    @Test
    fun `expired items open the expired-items sheet and removing them keeps the rest`() {
        // i4 is added after the two base items, and the server's validation reports it as expired.
        val vm = checkout(item("i4"))
        val state = vm.state.value!!
        assertEquals(19, state.state)
        // The expired items reach the state with their ids, so the sheet can show them.
        assertEquals(listOf("i4"), state.expiredItems!!.map { it.id })

        // Removal writes the cart back without i4 and keeps the rest in their order; a fresh
        // validation of it then reports no errors.
        vm.onRemoveExpiredItems(); idle()
        assertEquals(listOf("i2", "i3"), savedCart().items.map { it.id })
        assertTrue(serverCart().errors.isNullOrEmpty())
    }

    @Test
    fun `signed in, a declined card asks for another card, a failed security code asks for the code, and then the order is placed`() {
        // The cast fails the test unless login succeeds; the session and the profile's saved card
        // are used below.
        users.login(Authentication(email = "ada@example.com", password = "Password1!")).blockingGet() as CNSuccess
        val vm = checkout()
        // The total is read before paying so the order log line can be compared with it.
        val total = serverCart().total!!.convertToCurrency()

        // The payment service's test card 4000 0000 0000 0002 is declined (20505): choose another card.
        val declined = PaymentMethod(type = "Visa", expMonth = 12, expYear = 2030, accountNumber = "4000000000000002", cvv = "123")
            .apply { isLocal = true }
        // Selecting a card only changes the view model's choice; nothing is sent until
        // onPlaceOrderClick.
        vm.onPaymentMethodSelected(declined)
        vm.onPlaceOrderClick(); idle()
        assertEquals(12, vm.state.value!!.state)
        // After the decline the state still holds the declined card and submission is no longer in
        // progress.
        assertEquals(declined, vm.state.value!!.selectedPaymentMethod)
        assertFalse(vm.isSubmitOrderInProgress)

        // The security code 000 fails the check (20507): the code is asked for again.
        val card = (users.getProfile().blockingGet() as CNSuccess).value.user.billing.availableCards.single()
        // apply changes this profile card object itself, giving it the failing security code
        // before it is selected.
        vm.onPaymentMethodSelected(card.apply { cvv = "000" })
        vm.onPlaceOrderClick(); idle()
        assertEquals(18, vm.state.value!!.state)

        // The code entered again is stored on the cart's card; the checkout then places the order again.
        val verify = VerifyCVVViewModel(context, SavedStateHandle(mapOf("resIdKey" to "101")), carts)
        verify.onCVVUpdate("123")
        verify.onCTAClick(); idle()
        assertEquals(VerifyCVVViewModel.VerifyCVVModelUIStates.DISMISS, verify.state.value)
        // The same checkout view model places the order a third time without a new card being
        // selected.
        vm.onPlaceOrderClick(); idle()
        // single() throws unless exactly one order line exists, which shows the two failed
        // attempts placed nothing.
        val placed = synchronized(log) { log.single { it.startsWith("order ") } }
        assertTrue(placed, placed.endsWith(": $total"))
        assertFalse(vm.isSubmitOrderInProgress)
    }

    @Test
    fun `a guest pays with Google Pay and the payer's details go with the order`() {
        // A guest with an empty User becomes the current user before the checkout is built, so it
        // loads with no saved cards.
        users.setCurrentUser(UserType.GuestUser(com.zalrofen.models.User())).blockingAwait()
        val vm = checkout()
        val total = serverCart().total!!.convertToCurrency()
        // A guest has no saved cards: the card cell asks to sign in.
        vm.onPaymentCardClick(); idle()
        assertEquals(17, vm.state.value!!.state)

        // The order is placed from this data after idling, with no onPlaceOrderClick.
        vm.onGooglePayDataAvailable(GooglePayData(token = "tok", cardNetwork = "VISA", cardDetails = "1111",
            billingName = "Grace Brewster Hopper", email = "grace@example.com", phoneNumber = "(212) 555-0199"))
        idle()
        val placed = synchronized(log) { log.single { it.startsWith("order ") } }
        assertTrue(placed, placed.endsWith(": $total"))
        // the payer's details are kept on the guest
        val guest = (users.getCurrentUser().blockingGet() as CNSuccess).value.user
        // Worked: the three-word billing name splits at its first space into a first name and the
        // other two words as the last name. The phone number loses its brackets, space and dash,
        // leaving ten digits.
        assertEquals(listOf("Grace", "Brewster Hopper", "grace@example.com", "2125550199"),
            listOf(guest.firstName, guest.lastName, guest.email, guest.phone.number))
    }
}
