/*
 * Starts the stub server and points the app's own ApiManager, Retrofit interfaces and order
 * repository at it. Each test therefore runs the full client path of request building, cookies,
 * JSON adapters and error parsing against the server's seeded data. The server writes one-time
 * codes only to its log, so the log lines are collected into a list that tests search for codes.
 * Calls in one test share a single CookieManager, so a login carries over to later calls until
 * logout. The server is stopped after each test.
 */
package com.garrero.stubs.server

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garrero.discover.services.api.interfaces.CustomerInterface
import com.garrero.discover.services.api.interfaces.RestaurantInterface
import com.garrero.discover.services.api.jsonAdapters.GarreroJsonFactoryAdapter
import com.garrero.discover.services.repository.restaurant.OrderRepositoryImpl
import com.garrero.discover.services.storage.MemoryStorage
import io.reactivex.schedulers.Schedulers
import com.zalrofen.models.Address
import com.zalrofen.models.Authentication
import com.zalrofen.models.Billing
import com.zalrofen.models.CNError
import com.zalrofen.models.CNFailure
import com.zalrofen.models.CNSuccess
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.models.User
import com.zalrofen.models.rewards.RewardsConsent
import com.garrero.discover.models.ReorderShoppingCart
import com.zalrofen.services.api.interfaces.SharedManifestInterface
import com.zalrofen.services.api.managers.ApiManager
import com.zalrofen.services.api.managers.CookieManager
import com.zalrofen.services.extensions.getErrors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/** The server driven through the app's own Retrofit interfaces, ApiManager, CookieManager and order repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiServerTest {

    private val log = mutableListOf<String>()
    /**
     * startServer is given port 0, and the port it actually reports is read back for the base URL.
     * Log appends are synchronized on the list, and so is the read in lastCode.
     */
    private val server = startServer(0) { synchronized(log) { log += it } }
    private val cookies = CookieManager()
    /**
     * The base URL is built from the bound port, so every interface created from this manager
     * reaches this server.
     */
    private val api = ApiManager(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.port}/", "test",
        false, cookies, null, GarreroJsonFactoryAdapter())
    /**
     * Schedulers.trampoline runs the repository's work on the calling thread, so blockingGet in
     * the tests returns an already settled result.
     */
    private val orders = OrderRepositoryImpl(MemoryStorage(ApplicationProvider.getApplicationContext()),
        api.createAPI(RestaurantInterface::class.java), Schedulers.trampoline(), api.moshi)
    /**
     * This proxy is separate from the one inside orders, but both come from the same ApiManager
     * and its CookieManager.
     */
    private val restaurants = api.createAPI(RestaurantInterface::class.java)
    private val customers = api.createAPI(CustomerInterface::class.java)

    @After
    fun stop() = server.stop()

    /**
     * Parses the error body with the app's getErrors and the same Moshi instance, and returns the
     * first error code, or null when the list is empty.
     */
    private fun <T> Response<T>.errorCode() = getErrors(api.moshi).firstOrNull()?.code

    /**
     * Builds a pickup cart at restaurant 101 with a 2.00 tip and two large pizzas (line i1l)
     * carrying modifier mo3 in category mc2. The promo code is the only thing callers vary.
     */
    private fun pizzaCart(promo: String?) = ShoppingCart("101").apply {
        fulfillmentMethod = "pickup"
        tip = 2.0
        promoCode = promo
        items = mutableListOf(ShoppingCartItem("Margherita Pizza", "Large", 2, "", mutableListOf(
            ShoppingCartMenuItemCategory(listOf(ShoppingCartMenuItemModifier(selectedQuantity = 1).apply { id = "mo3" }), "Toppings")
                .apply { id = "mc2" })).apply { id = "i1l" })
    }

    @Test
    fun `search, facets, autocomplete, menu by time, manifest and the delivery range`() {
        // Searches near one point with limit 2 and a cuisine filter. Both the returned page and
        // the reported total come to two restaurants.
        val page = restaurants.searchRestaurants(hashMapOf("u_lat" to 40.7299, "u_lon" to -73.9897, "limit" to 2, "cuisines" to "italian,japanese"))
            .blockingGet().body()!!
        assertEquals(listOf("101", "102"), page.restaurants.map { it.id })
        assertEquals(2, page.total)
        // Three facets are requested, but only is_new and low_cost_delivery appear, each listing
        // its restaurant ids.
        val facets = restaurants.restaurantFacets(hashMapOf("facets" to "is_new,low_cost_delivery,recently_ordered")).blockingGet().body()!!
        assertEquals(listOf("is_new" to listOf("103"), "low_cost_delivery" to listOf("101", "105")),
            facets.facets.map { f -> f.tag to f.restaurants.map { it.id } })
        // Autocomplete results are compared as (type, name) pairs: one category match and one
        // restaurant match for "sa".
        assertEquals(listOf("c" to "Salad", "r" to "Sakura Sushi"), restaurants.searchRestaurantsAutoComplete(hashMapOf("query" to "sa"))
            .blockingGet().body()!!.autoCompleteResults!!.map { it.type to it.name })
        // Restaurant 102's menu depends on the time. At 12:00 it holds only item i6. At 08:00
        // there is no menu, and the server answers with error 34001 instead.
        val lunch = restaurants.getRestaurantMenu("102", "2026-03-04T12:00:00").blockingGet().body()!!
        assertEquals(listOf("i6"), lunch.menuCategories.flatMap { c -> c.items.map { it.id } })
        assertEquals("34001", restaurants.getRestaurantMenu("102", "2026-03-04T08:00:00").blockingGet().errorCode())
        // An empty time string still returns restaurant 101's menu. The two sizes of item i1
        // arrive as separate entries, i1s and i1l, that share the itemId i1.
        val pizza = restaurants.getRestaurantMenu("101", "").blockingGet().body()!!
        assertEquals(listOf("i1s", "i1l"), pizza.menuCategories.first().items.filter { it.itemId == "i1" }.map { it.id })
        // modifierCategories is keyed by category id and lists its modifier ids in menu order.
        assertEquals(listOf("mo3", "mo4", "mo5"), pizza.modifierCategories["mc2"]!!.modifiers)
        assertEquals("pk_test_local", api.createAPI(SharedManifestInterface::class.java).getManifest().blockingGet().body()!!.paymentProcessorKey)
        val far = Address().apply { latitude = 40.6782; longitude = -73.9442 }
        // A point outside 101's range gets an empty deliveryRanges list, not an error.
        assertEquals(emptyList<Any>(), restaurants.validateDeliveryRange("101", far).blockingGet().body()!!.deliveryRanges)
    }

    @Test
    fun `validate and submit an order through the order repository, then follow it`() {
        // The item total is 39 = (18 + 1.5) * 2. SAVE5 adds one 5.00 discount. The total ends up
        // above 36 = 39 - 5 + 2 (tip), because fees and tax are added on top.
        val valid = (orders.validateOrder(pizzaCart("SAVE5")).blockingGet() as CNSuccess).value
        assertEquals(39.0, valid.itemTotal!!, 0.001)
        assertEquals(5.0, valid.discounts!!.single().amount!!, 0.001)
        assertTrue(valid.total!! > 36.0)
        // An unknown promo code comes back from the server as HTTP 400. The repository turns that
        // into a CNFailure carrying a NetworkError with the parsed body, whose single code is
        // 35001.
        val refused = (orders.validateOrder(pizzaCart("NOPE")).blockingGet() as CNFailure).error as CNError.NetworkError
        assertEquals(400, refused.httpCode)
        assertEquals("35001", refused.value!!.errors!!.single().code)

        // A cart with no customer is refused with 20500. The same cart with a customer and card
        // goes through below.
        val unpaid = (orders.submitOrder(pizzaCart(null)).blockingGet() as CNFailure).error as CNError.NetworkError
        assertEquals("20500", unpaid.value!!.errors!!.single().code)
        val order = (orders.submitOrder(pizzaCart(null).apply {
            customer = User(firstName = "Grace", lastName = "Hopper", email = "grace@example.com", billing = Billing(card =
                PaymentMethod(accountNumber = "4242424242424242", expMonth = 12, expYear = 2030, cvv = "123")))
        }).blockingGet() as CNSuccess).value
        assertEquals("Submitted", order.status)
        // The returned card holds only the last four digits of the number that was sent.
        assertEquals("4242", order.customer!!.billing.card!!.lastFour)
        // Without a login, getOrderDetail answers 401. The repository's fetchById, given the guid
        // as well, does return the order.
        assertEquals(401, restaurants.getOrderDetail(order.id!!).blockingGet().code())
        assertEquals("Submitted", (orders.fetchById(order.id!!, order.guid).blockingGet() as CNSuccess).value.status)
    }

    @Test
    fun `a validated cart carries the total due that checkout shows`() {
        val valid = (orders.validateOrder(pizzaCart("SAVE5")).blockingGet() as CNSuccess).value
        // On a validated cart, totalDue matches total to within a thousandth.
        assertEquals(valid.total!!, valid.totalDue!!, 0.001)
    }

    @Test
    fun `each way of ordering serves its tip settings`() {
        // Tip settings come from restaurant detail, per fulfillment method. Restaurant 101's
        // delivery suggests 15, 20 and 25. takeIf makes the test fail if tipping is off.
        val luigis = restaurants.getRestaurantDetail("101").blockingGet().body()!!.fulfillment
        assertEquals(listOf(15, 20, 25), luigis.delivery!!.tip!!.takeIf { it.isTipAvailable }!!.suggestedRates)
        // Restaurant 103's pickup carries tip settings whose isTipAvailable is false.
        assertFalse(restaurants.getRestaurantDetail("103").blockingGet().body()!!.fulfillment.pickup!!.tip!!.isTipAvailable)
    }

    @Test
    fun `test cards are declined or fail the security code with the codes checkout reads`() {
        // Submits an otherwise complete cart paid with the given card and returns the single error
        // code. The cast to CNFailure fails the test if the order is accepted.
        fun refusal(number: String, cvv: String) = ((orders.submitOrder(pizzaCart(null).apply {
            customer = User(billing = Billing(card = PaymentMethod(accountNumber = number, expMonth = 12, expYear = 2030, cvv = cvv)))
        }).blockingGet() as CNFailure).error as CNError.NetworkError).value!!.errors!!.single().code
        // One test number is refused with 20505. Another test number, and a valid number sent with
        // security code 000, are both refused with 20507.
        assertEquals("20505", refusal("4000000000000002", "123"))
        assertEquals("20507", refusal("4000000000000101", "123"))
        assertEquals("20507", refusal("4242424242424242", "000"))
    }

    @Test
    fun `log in with a code from the log, add an address and a card, read the order history`() {
        // authenticate with type 1 reports the next step. A known email needs a password, and an
        // unknown email needs a signup.
        assertEquals(Authentication.Status.PASSWORD_REQUIRED,
            customers.authenticate(Authentication(type = 1, username = "ada@example.com")).blockingGet().body()!!.status)
        assertEquals(Authentication.Status.SIGNUP_REQUIRED,
            customers.authenticate(Authentication(type = 1, username = "new@example.com")).blockingGet().body()!!.status)
        // A wrong password is refused with 20102, read from the error body rather than from the
        // status code.
        assertEquals("20102", customers.login(Authentication(type = 1, email = "ada@example.com", password = "wrong")).blockingGet().errorCode())

        // The server writes the code only to its log, so the regex pulls out the six digits logged
        // for this address.
        customers.requestOtp(Authentication(email = "ada@example.com", otpChannel = Authentication.OtpChannel.EMAIL)).blockingGet()
        val code = Regex("OTP (\\d{6}) for ada@example.com").find(log.joinToString("\n"))!!.groupValues[1]
        val user = customers.login(Authentication(type = 1, email = "ada@example.com", otp = code)).blockingGet().body()!!
        assertEquals("c1", user.id)
        // A code that was already used is refused with 20115.
        assertEquals("20115", customers.login(Authentication(type = 1, email = "ada@example.com", otp = code)).blockingGet().errorCode())
        // getMyProfile takes no id. It answers for the session that the login set, as the 401
        // after logout shows.
        assertEquals("Ada", customers.getMyProfile().blockingGet().body()!!.firstName)

        val home = customers.addDeliveryAddress("c1", Address().apply {
            streetAddress1 = "1 Bond St"; city = "New York"; state = "NY"; zip = "10012"; latitude = 40.7265; longitude = -73.9942
        }).blockingGet().body()!!
        // The server assigns the new address a non-empty id.
        assertTrue(home.id!!.isNotEmpty())
        // This number differs from a valid number only in its last digit and is refused with
        // 20501.
        val badCard = PaymentMethod(accountNumber = "4242424242424241", expMonth = 12, expYear = 2030, cvv = "123")
        assertEquals("20501", customers.AddCreditCard("c1", badCard).blockingGet().errorCode())
        val card = customers.AddCreditCard("c1", PaymentMethod(accountNumber = "5555555555554444", expMonth = 1, expYear = 2031, cvv = "321"))
            .blockingGet().body()!!
        assertEquals("4444", card.lastFour)
        val profile = customers.getMyProfile().blockingGet().body()!!
        // After one address and one card are added, the profile holds two of each, so one of each
        // was already on the account.
        assertEquals(2, profile.delivery!!.addresses!!.size)
        assertEquals(2, profile.billing.cards!!.size)

        // History is paged: limit 2 at offset 0 returns two results while total reports all three
        // orders.
        val history = customers.getOrderHistory(mapOf("limit" to 2, "offset" to 0)).blockingGet().body()!!
        assertEquals(2, history.results.size)
        assertEquals(3, history.total)
        assertEquals("101", history.results.first().restaurant!!.id)
        // After logout, the same profile call answers 401.
        customers.logout().blockingGet()
        assertEquals(401, customers.getMyProfile().blockingGet().code())
    }

    /**
     * Signs in the seeded customer with a password. The session this creates is used by later
     * getMyProfile and submitOrder calls.
     */
    private fun adaSignsIn() = customers.login(Authentication(type = 1, email = "ada@example.com", password = "Password1!")).blockingGet()

    /**
     * Places a SAVE5 pizza order paid with the saved method pm1. It goes straight through
     * RestaurantInterface, not the repository, and returns the order body.
     */
    private fun paidPizzaOrder() = restaurants.submitOrder(pizzaCart("SAVE5").apply {
        customer = User(billing = Billing(card = PaymentMethod(paymentMethodId = "pm1")))
    }).blockingGet().body()!!

    @Test
    fun `a customer carries the marketplace only while one of their orders is not completed`() {
        adaSignsIn()
        // Before any order the profile has no activeMarketplaceId. After an order that is not yet
        // completed, it has one.
        assertEquals(null, customers.getMyProfile().blockingGet().body()!!.activeMarketplaceId)
        paidPizzaOrder()
        assertEquals("garrero", customers.getMyProfile().blockingGet().body()!!.activeMarketplaceId)
    }

    @Test
    fun `an order carries the diner's savings over their orders up to it`() {
        adaSignsIn()
        val order = paidPizzaOrder()
        // SAVE5's 5.00 and the seeded Taco Loco order's automatic 10 % of 13.50
        assertEquals(6.35, restaurants.getOrderDetail(order.id!!).blockingGet().body()!!.dinerLifetimeSavings!!, 0.001)
    }

    /**
     * Takes the last code logged for the recipient, because a test can trigger several codes. The
     * log is read under the same lock the appends use.
     */
    private fun lastCode(to: String) = Regex("OTP (\\d{6}) for $to").findAll(synchronized(log) { log.joinToString("\n") }).last().groupValues[1]

    @Test
    fun `sign up by SMS, reset a password, sign in with a token, reorder, adjust the tip, leave a rewards program`() {
        // Giving a phone number without a type asks for an SMS code. The code is later found under
        // "2125550199", so the server reduces the formatted number to its digits.
        val info = customers.authenticate(Authentication(email = "lin@example.com", firstName = "Lin", lastName = "Ma",
            phoneNumber = "(212) 555-0199")).blockingGet().body()!!
        assertEquals(Authentication.Status.SMS_CODE_REQUESTED, info.status)
        val lin = customers.signup(Authentication(email = "lin@example.com", firstName = "Lin", lastName = "Ma",
            phoneNumber = "2125550199", otp = lastCode("2125550199"), password = "Secret123")).blockingGet().body()!!
        assertEquals("Lin", lin.firstName)

        // resetPassword sends a code to the email. changePassword uses the latest code with the
        // new password, and the new password then logs in. googleLogin with the email as token
        // also resolves to c1.
        assertEquals(200, customers.resetPassword(Authentication(email = "ada@example.com")).blockingGet().code())
        customers.changePassword(Authentication(email = "ada@example.com", otp = lastCode("ada@example.com"), password = "NewPass123"))
            .blockingGet().body()!!
        assertEquals("c1", customers.login(Authentication(type = 1, email = "ada@example.com", password = "NewPass123")).blockingGet().body()!!.id)
        assertEquals("c1", customers.googleLogin(Authentication(type = 3, token = "ada@example.com")).blockingGet().body()!!.id)

        // Takes the last of up to five history orders and validates it as a reorder. Items still
        // on the menu come back as cart lines i3 and i2.
        val old = customers.getOrderHistory(mapOf("limit" to 5, "offset" to 0)).blockingGet().body()!!.results.last()
        val again = (orders.validateReorder(old.id!!, ReorderShoppingCart()).blockingGet() as CNSuccess).value.shoppingCart!!
        assertEquals(listOf("i3", "i2"), again.items.map { it.id })
        // the item no longer on the menu comes back as the cart line the app lists as unavailable
        val gone = again.warnings!!.single()
        // The warning's value arrives as an ArrayList of ShoppingCartItem, and the casts rely on
        // that shape.
        assertEquals("34006" to listOf("i4"), gone.code to (gone.value as ArrayList<*>).map { (it as ShoppingCartItem).id })

        val order = restaurants.submitOrder(pizzaCart(null).apply {
            customer = User(billing = Billing(card = PaymentMethod(paymentMethodId = "pm1")))
        }).blockingGet().body()!!
        // A 500.00 tip is refused with 36012. A 5.00 tip raises the total by 3.00, because the
        // order was placed with pizzaCart's 2.00 tip.
        assertEquals("36012", restaurants.adjustOrder(order.id!!, POAAdjustment(tip = 500.0)).blockingGet().errorCode())
        assertEquals(order.total!! + 3.0, restaurants.adjustOrder(order.id!!, POAAdjustment(tip = 5.0)).blockingGet().body()!!.total!!, 0.001)

        // There is one rewards program with three qualified orders. Opting out of restaurant 101
        // leaves no programs.
        assertEquals(listOf(3), customers.getRewards(mapOf()).blockingGet().body()!!.rewards.map { it.progressCards.single().numberOfQualifiedOrders })
        customers.updateRewardOptOut("c1", RewardsConsent("101", false)).blockingGet()
        assertEquals(0, customers.getRewards(mapOf()).blockingGet().body()!!.rewards.size)
    }
}
