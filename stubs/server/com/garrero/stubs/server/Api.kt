/*
 * Serves the app's REST endpoints from memory, with one Seed driving the collaborators built in
 * the field initializers: Promos, Catalog, Pricing, Accounts, and Wire, which is handed this Api.
 * The init block runs after those fields in declaration order and uses them to fill each seeded
 * customer's profile with addresses and cards, and to price and store past orders. install
 * registers one handler per route on a Router. Each handler decodes the body with read, resolves
 * the session cookie to an Account through signedIn, owner or visibleOrder, and answers with ok,
 * which serializes a model into a Reply. Errors are thrown as ApiFailure, and errorJson can render
 * one as an errors list. An order's status is computed from catalog.now() each time it is read
 * rather than stored, so the same order reports later stages as the clock moves on.
 */
package com.garrero.stubs.server

// Stand-in for the app's API server: every endpoint the app calls (RestaurantInterface,
// CustomerInterface, CompanyInterface, SharedCustomerInterface, SharedManifestInterface), answering
// with the app's own models through the app's Moshi. State lives in memory while the server runs.

import com.squareup.moshi.Moshi
import com.zalrofen.models.Address
import com.zalrofen.models.DeliveryArea
import com.zalrofen.models.Authentication
import com.zalrofen.models.DeviceToken
import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.PaymentMethod
import com.zalrofen.models.ShoppingCart
import com.zalrofen.models.User
import com.zalrofen.models.Warning
import com.zalrofen.models.rewards.RewardsConsent
import java.time.ZonedDateTime
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * A saved card: only what a payment service would give back (no number, no CVV); [decline] is the error code its
 * charges meet in the payment service's test mode (Accounts.testDecline), null when they go through.
 */
class StoredCard(val id: String, val type: String, val lastFour: String, val expiry: String, val zip: String,
    val decline: String? = null)

class StoredAddress(val id: String, var address: Address, var latitude: Double?, var longitude: Double?)

/** What the server keeps for a customer (requests come in on several threads). */
class Profile {
    val addresses: MutableList<StoredAddress> = CopyOnWriteArrayList()
    val cards: MutableList<StoredCard> = CopyOnWriteArrayList()
    val optedOut: MutableSet<String> = ConcurrentHashMap.newKeySet()
}

class StoredOrder(
    val id: String,
    val guid: String,
    val customerId: String?,
    val priced: PricedCart,
    val placedAt: ZonedDateTime,
    val card: StoredCard?,
    val contact: User?,
    val deliveryAddress: Address?
) {
    var tip: Double = priced.tip
    val total: Double get() = money(priced.total - priced.tip + tip)
}

class Api(val seed: Seed, val moshi: Moshi, private val log: (String) -> Unit = ::println) {

    companion object {
        const val LAST_STAGE = 4
    }

    val promos = Promos(seed)
    val catalog = Catalog(seed, promos)
    val pricing = Pricing(seed, catalog, promos)
    val accounts = Accounts(seed, log)
    val wire = Wire(this)

    val profiles = ConcurrentHashMap<String, Profile>()
    val orders = ConcurrentHashMap<String, StoredOrder>()
    /** The restaurants whose orders offer the ad server's post-order offers (shown only with the app's flag on). */
    val transactionalAds: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("101") }
    private val orderNumbers = AtomicInteger(100_000)

    init {
        seed.customers.forEach { customer ->
            val profile = profile(customer.id)
            customer.addresses.forEach { profile.addresses += StoredAddress(it.id, wire.address(it), it.latitude, it.longitude) }
            customer.cards.forEach { card ->
                val digits = card.number.filter { it.isDigit() }
                profile.cards += StoredCard(card.id, Accounts.cardType(digits), digits.takeLast(4), card.expiry, card.zip,
                    Accounts.testDecline(digits))
            }
            customer.pastOrders.forEach { past ->
                val restaurant = seed.restaurant(past.restaurantId) ?: return@forEach
                val at = catalog.now().minusDays(past.daysAgo.toLong()).withHour(12).withMinute(30)
                val address = profile.addresses.firstOrNull()
                val priced = pricing.price(CartRequest(restaurant.id, past.method, past.lines, past.tip, null, at,
                    address?.latitude, address?.longitude))
                store(StoredOrder(nextOrderId(), UUID.randomUUID().toString(), customer.id, priced, at, profile.cards.firstOrNull(),
                    null, if (past.method == "delivery") address?.address else null))
            }
        }
    }

    fun profile(customerId: String): Profile = profiles.getOrPut(customerId) { Profile() }

    private fun nextOrderId() = orderNumbers.incrementAndGet().toString()

    private fun store(order: StoredOrder) { orders[order.id] = order }

    fun ordersOf(customerId: String): List<StoredOrder> =
        orders.values.filter { it.customerId == customerId }.sortedByDescending { it.placedAt }

    /**
     * Order status moves on with time, one stage every statusStepSeconds: sent to the restaurant ("Submitted"), then
     * accepted, prepared and handed over, all "Accepted" (the statuses the app's checkout knows), then done
     * ("Completed", a final status: the app no longer counts the order as current). The stage is the second value;
     * [LAST_STAGE] is done.
     */
    fun status(order: StoredOrder): Pair<String, Int> {
        val start = order.priced.request.at?.takeIf { it.isAfter(order.placedAt) }?.minusMinutes(order.priced.restaurant?.prepMinutes?.toLong() ?: 15)
            ?: order.placedAt
        val elapsed = java.time.Duration.between(start, catalog.now()).seconds
        val stage = if (elapsed < 0) 0 else (elapsed / seed.statusStepSeconds.coerceAtLeast(1)).toInt().coerceAtMost(LAST_STAGE)
        return (when (stage) { 0 -> "Submitted"; LAST_STAGE -> "Completed"; else -> "Accepted" }) to stage
    }

    // ---- JSON ----

    fun <T> read(call: Call, type: Class<T>): T =
        moshi.adapter(type).fromJson(call.body.ifBlank { "{}" }) ?: throw ApiFailure(400, "400", "A body is required.")

    fun <T : Any> ok(value: T, status: Int = 200, cookies: List<String> = emptyList()): Reply =
        Reply(status, moshi.adapter(value.javaClass).toJson(value), cookies)

    private val empty = Reply(200, "{}")

    fun errorJson(code: String, message: String, value: String?): String =
        "{\"errors\":" + moshi.adapter<List<com.zalrofen.models.Error>>(
            com.squareup.moshi.Types.newParameterizedType(List::class.java, com.zalrofen.models.Error::class.java)
        ).toJson(listOf(com.zalrofen.models.Error(code, message, value))) + "}"

    // ---- sessions ----

    private fun signedIn(call: Call): Account =
        accounts.session(call.cookies[Accounts.SESSION_COOKIE]) ?: throw ApiFailure(401, "401", "Please log in.")

    private fun owner(call: Call): Account = signedIn(call).also {
        if (call.params["customerId"].let { id -> id != null && id != it.id && id != "me" }) {
            throw ApiFailure(403, "403", "This is not your account.")
        }
    }

    private fun loggedIn(account: Account): Reply {
        val token = accounts.openSession(account)
        log("session for ${account.email}")
        return ok(wire.user(account), cookies = listOf("${Accounts.SESSION_COOKIE}=$token; Path=/; HttpOnly"))
    }

    private fun query(call: Call) = call.query

    fun install(router: Router) {
        // ---- restaurants (RestaurantInterface) ----
        router.on("GET", "restaurant") { call ->
            ok(wire.restaurantPage(catalog.search(query(call), recentlyOrdered(call)), query(call)))
        }
        router.on("GET", "restaurant/facets") { call ->
            ok(wire.facets(catalog.facets(query(call), recentlyOrdered(call)), query(call)))
        }
        router.on("GET", "autocomplete") { call -> ok(wire.autocomplete(catalog.autocomplete(query(call)))) }
        router.on("GET", "restaurant/{restaurantId}") { call -> ok(wire.restaurant(restaurant(call), null)) }
        router.on("GET", "restaurant/{restaurantId}/menu/{menuTime}") { call ->
            val restaurant = restaurant(call)
            val at = parseTime(call.params["menuTime"]) ?: catalog.now()
            val menu = catalog.menuAt(restaurant, at)
                ?: throw ApiFailure(404, "34001", "${restaurant.name} has no menu at that time.")
            ok(wire.menu(restaurant, menu, at))
        }
        router.on("POST", "restaurant/{restaurantId}/delivery-ranges") { call ->
            val restaurant = restaurant(call)
            val (lat, lon) = wire.latLon(read(call, Address::class.java))
                ?: throw ApiFailure(400, "33002", "The address has no location.")
            val miles = Catalog.distanceMiles(restaurant.latitude, restaurant.longitude, lat, lon)
            // Out of range is a success with no delivery range, which is how the order-type sheet reads it.
            val range = catalog.deliveryRange(restaurant, miles)?.takeIf { restaurant.offers("delivery") }
            ok(range?.let { wire.deliveryArea(restaurant, it, miles) } ?: DeliveryArea(deliveryRanges = emptyList()))
        }

        // ---- orders ----
        router.on("POST", "order/validate") { call ->
            val cart = read(call, ShoppingCart::class.java)
            val priced = pricing.price(wire.cartRequest(cart))
            ok(wire.cart(cart, priced), if (priced.errors.isEmpty()) 200 else 400)
        }
        router.on("POST", "order") { call -> submit(call) }
        router.on("GET", "order/{orderId}") { call -> ok(wire.order(visibleOrder(call))) }
        router.on("POST", "order/{orderId}/reorder") { call ->
            // the body carries only the device meta; the answer is the new cart itself (ReorderShoppingCart's adapter
            // reads the whole body as the ShoppingCart)
            val order = visibleOrder(call)
            val request = order.priced.request
            val priced = pricing.price(CartRequest(request.restaurantId, request.method, request.lines, 0.0, null, null,
                request.deliveryLat, request.deliveryLon))
            val gone = priced.errors.filter { it.code == "34002" || it.code == "34001" }
            val kept = priced.lines.filter { line -> gone.none { it.value == line.line.cartItemId } && line.item?.available == true }
            // the lines no longer offered come back as one warning that lists them (34006, as the app's reorder reads it)
            val left = request.lines - kept.map { it.line }.toSet()
            val warnings = if (left.isEmpty()) emptyList() else
                listOf(Warning("34006", gone.joinToString(" ") { it.message }, ArrayList(wire.cartFor(order, left).items)))
            val repriced = pricing.price(CartRequest(request.restaurantId, request.method, kept.map { it.line }, 0.0, null, null,
                request.deliveryLat, request.deliveryLon))
            ok(wire.cart(wire.cartFor(order, kept.map { it.line }), repriced, warnings, order.deliveryAddress))
        }
        router.on("PATCH", "order/{orderId}/adjust") { call ->
            val order = visibleOrder(call)
            val tip = read(call, POAAdjustment::class.java).tip ?: throw ApiFailure(400, "36011", "Choose a tip.")
            if (status(order).second == LAST_STAGE) throw ApiFailure(400, "36010", "This order can no longer be adjusted.")
            if (tip < order.tip) throw ApiFailure(400, "36011", "The tip can't be lower than $${Pricing.fmt(order.tip)}.")
            val max = maxOf(100.0, order.priced.subtotal)
            if (tip > max) throw ApiFailure(400, "36012", "The tip can't be more than $${Pricing.fmt(max)}.")
            order.tip = money(tip)
            ok(wire.order(order))
        }

        // ---- customers (SharedCustomerInterface, CustomerInterface) ----
        router.on("POST", "customer/authenticate") { call -> authenticate(read(call, Authentication::class.java)) }
        router.on("POST", "customer/otp") { call ->
            val auth = read(call, Authentication::class.java)
            val account = accounts.byEmail(auth.email ?: auth.username)
            ok(sendCode(auth, account))
        }
        router.on("POST", "customer/login") { call -> login(read(call, Authentication::class.java)) }
        router.on("POST", "customer/social-login") { call -> socialLogin(read(call, Authentication::class.java)) }
        router.on("POST", "customer/session-login") { call -> ok(wire.user(signedIn(call))) }
        router.on("POST", "customer/logout") { call ->
            accounts.closeSession(call.cookies[Accounts.SESSION_COOKIE])
            Reply(200, "{}", listOf("${Accounts.SESSION_COOKIE}=; Path=/; Max-Age=0"))
        }
        router.on("POST", "customer/signup") { call -> signup(read(call, Authentication::class.java)) }
        router.on("POST", "customer/reset-password") { call ->
            val auth = read(call, Authentication::class.java)
            val account = accounts.byEmail(auth.email ?: auth.username)
                ?: throw ApiFailure(404, "20101", "No account uses this email.")
            accounts.sendCode(account.email, "email")
            empty
        }
        router.on("GET", "customer/me") { call -> ok(wire.user(signedIn(call))) }
        router.on("PATCH", "customer/{customerId}") { call ->
            val account = owner(call)
            if (call.body.contains("\"otp\"") || call.body.contains("\"phone_number\"")) {
                // CustomerInterface.updatePhone: the new number with the code sent to it
                val auth = read(call, Authentication::class.java)
                val phone = auth.phoneNumber?.filter { it.isDigit() }.orEmpty()
                if (phone.length < 10) throw ApiFailure(400, "20105", "Enter a valid phone number.")
                accounts.verifyCode(phone, auth.otp)
                account.phone = phone
            } else {
                wire.applyProfile(account, read(call, User::class.java))
            }
            ok(wire.user(account))
        }
        router.on("PATCH", "customer/{customerId}/notifications") { call ->
            val account = owner(call)
            wire.applyNotifications(account, read(call, User::class.java))
            ok(wire.user(account))
        }
        router.on("POST", "customer/me/device-tokens") { call ->
            val account = signedIn(call)
            account.deviceToken = read(call, DeviceToken::class.java).token
            empty
        }
        router.on("GET", "customer/me/restaurants") { call ->
            val account = signedIn(call)
            val ids = ordersOf(account.id).map { it.priced.request.restaurantId }.distinct()
            val page = SearchPage(ids.mapNotNull { seed.restaurant(it) }, ids.size, 0, null)
            ok(wire.restaurantPage(page, query(call)))
        }
        router.on("GET", "customer/me/restaurants/{restaurantId}/order-again") { call ->
            val account = signedIn(call)
            val restaurant = restaurant(call)
            val at = parseTime(call.query["when"]) ?: catalog.now()
            val menu = catalog.menuAt(restaurant, at) ?: throw ApiFailure(404, "34001", "${restaurant.name} has no menu at that time.")
            ok(wire.orderAgainMenu(restaurant, menu, ordersOf(account.id).filter { it.priced.request.restaurantId == restaurant.id }, at))
        }
        router.on("GET", "customer/me/orders") { call ->
            val account = signedIn(call)
            val all = ordersOf(account.id)
            val offset = call.query["offset"]?.toIntOrNull()?.coerceAtLeast(0) ?: 0
            val limit = call.query["limit"]?.toIntOrNull()?.coerceAtLeast(0) ?: 20
            ok(wire.orderHistory(all.drop(offset).take(limit), all.size, offset, limit))
        }
        router.on("POST", "customer/{customerId}/addresses") { call ->
            val account = owner(call)
            val address = read(call, Address::class.java)
            val (lat, lon) = wire.latLon(address) ?: throw ApiFailure(400, "20201", "The address has no location.")
            val stored = StoredAddress("a" + UUID.randomUUID().toString().take(8), address, lat, lon)
            address.id = stored.id
            profile(account.id).addresses += stored
            ok(address)
        }
        router.on("PATCH", "customer/{customerId}/addresses/{addressId}") { call ->
            val account = owner(call)
            val stored = profile(account.id).addresses.firstOrNull { it.id == call.params["addressId"] }
                ?: throw ApiFailure(404, "20202", "This address was not found.")
            val address = read(call, Address::class.java)
            val (lat, lon) = wire.latLon(address) ?: throw ApiFailure(400, "20201", "The address has no location.")
            address.id = stored.id
            stored.address = address
            stored.latitude = lat
            stored.longitude = lon
            ok(address)
        }
        router.on("DELETE", "customer/{customerId}/addresses/{addressId}") { call ->
            val account = owner(call)
            if (!profile(account.id).addresses.removeIf { it.id == call.params["addressId"] }) {
                throw ApiFailure(404, "20202", "This address was not found.")
            }
            empty
        }
        router.on("POST", "customer/{customerId}/payment-methods") { call ->
            val account = owner(call)
            val card = wire.newCard(read(call, PaymentMethod::class.java))
            profile(account.id).cards += card
            ok(wire.card(card))
        }
        router.on("DELETE", "customer/{customerId}/payment-methods/{cardId}") { call ->
            val account = owner(call)
            if (!profile(account.id).cards.removeIf { it.id == call.params["cardId"] }) {
                throw ApiFailure(404, "20506", "This card was not found.")
            }
            empty
        }
        router.on("GET", "customer/me/rewards") { call ->
            val account = signedIn(call)
            val only = call.query["restaurant_id"]
            val withOptOuts = call.query["include_opt_outs"] == "true"
            ok(wire.rewards(account, profile(account.id), seed.restaurants.filter {
                it.reward != null && (only == null || it.id == only) && (withOptOuts || it.id !in profile(account.id).optedOut)
            }))
        }
        router.on("PUT", "customer/{customerId}/rewards/consent") { call ->
            val account = owner(call)
            val consent = read(call, RewardsConsent::class.java)
            if (seed.restaurant(consent.restaurantId)?.reward == null) {
                throw ApiFailure(404, "20301", "This restaurant has no rewards program.")
            }
            if (consent.optedIn) profile(account.id).optedOut -= consent.restaurantId else profile(account.id).optedOut += consent.restaurantId
            ok(consent)
        }

        // ---- manifest and company ----
        router.on("GET", "manifest") { ok(wire.manifest()) }
        router.on("GET", "company/{companyId}") { call ->
            if (call.params["companyId"] != seed.company["id"]) throw ApiFailure(404, "404", "No such company.")
            ok(wire.company())
        }
    }

    private fun restaurant(call: Call): SeedRestaurant = seed.restaurant(call.params["restaurantId"])
        ?: throw ApiFailure(404, "404", "No such restaurant.")

    private fun recentlyOrdered(call: Call): Set<String> = accounts.session(call.cookies[Accounts.SESSION_COOKIE])
        ?.let { account -> ordersOf(account.id).map { it.priced.request.restaurantId }.toSet() } ?: emptySet()

    /** The order, when it belongs to the signed-in customer or the guid matches. */
    private fun visibleOrder(call: Call): StoredOrder {
        val order = orders[call.params["orderId"]] ?: throw ApiFailure(404, "404", "No such order.")
        val account = accounts.session(call.cookies[Accounts.SESSION_COOKIE])
        if (order.customerId != null && order.customerId == account?.id) return order
        if (call.query["guid"] == order.guid || (call.body.contains(order.guid))) return order
        throw ApiFailure(if (account == null) 401 else 403, if (account == null) "401" else "403", "This order is not yours.")
    }

    private fun submit(call: Call): Reply {
        val cart = read(call, ShoppingCart::class.java)
        val priced = pricing.price(wire.cartRequest(cart))
        if (priced.errors.isNotEmpty()) return ok(wire.failedOrder(cart, priced), 400)
        val account = accounts.session(call.cookies[Accounts.SESSION_COOKIE])
        val card = wire.paymentFor(cart, account?.let { profile(it.id) })
        Accounts.charge(card, cart.customer?.billing?.card?.cvv)
        val order = StoredOrder(nextOrderId(), UUID.randomUUID().toString(), account?.id, priced, catalog.now(), card,
            wire.contact(cart), wire.deliveryAddress(cart))
        store(order)
        log("order ${order.id} at ${priced.restaurant?.name}: $${Pricing.fmt(order.total)}")
        // the processor never answered the charge: the order is kept and its payment status is unknown (bad gateway)
        if (card.decline == Accounts.UNKNOWN) return ok(wire.order(order), 502)
        return ok(wire.order(order))
    }

    private fun authenticate(auth: Authentication): Reply {
        val email = (auth.email ?: auth.username)?.trim().orEmpty()
        if (!email.contains('@')) throw ApiFailure(400, "20100", "Enter a valid email.")
        val account = accounts.byEmail(email)
        val info = Authentication.Info()
        when {
            account != null && (auth.shouldRequestOtp == true || account.passwordHash == null) -> return ok(sendCode(auth, account))
            account != null -> info.status = Authentication.Status.PASSWORD_REQUIRED
            auth.firstName.isNullOrBlank() || auth.phoneNumber.isNullOrBlank() -> {
                info.signupRequired = true
                info.status = Authentication.Status.SIGNUP_REQUIRED
            }
            else -> return ok(sendCode(auth, null).apply { signupRequired = true })
        }
        return ok(info)
    }

    /** Sends a code by the channel asked for: SMS to the phone given (or the account's), else email. */
    private fun sendCode(auth: Authentication, account: Account?): Authentication.Info {
        val phone = (auth.phoneNumber ?: account?.phone)?.filter { it.isDigit() }.orEmpty()
        val sms = auth.otpChannel == Authentication.OtpChannel.SMS ||
            (auth.otpChannel == null && account == null && phone.isNotEmpty())
        val destination = if (sms) phone else (account?.email ?: auth.email ?: auth.username).orEmpty()
        if (destination.isEmpty()) throw ApiFailure(400, "20100", "Enter an email or phone number.")
        accounts.sendCode(destination, if (sms) "sms" else "email")
        return Authentication.Info(
            status = if (sms) Authentication.Status.SMS_CODE_REQUESTED else Authentication.Status.EMAIL_CODE_REQUESTED,
            otpSentTo = Accounts.mask(destination)
        )
    }

    private fun login(auth: Authentication): Reply {
        val account = accounts.byEmail(auth.email ?: auth.username) ?: throw ApiFailure(404, "20101", "No account uses this email.")
        val code = auth.otp ?: auth.verification
        when {
            code != null && auth.password != null -> {
                // changePassword: the code sent by reset-password, and the new password
                accounts.verifyCode(account.email, code)
                accounts.setPassword(account, auth.password)
            }
            code != null -> accounts.verifyCode(
                if (auth.otpChannel == Authentication.OtpChannel.SMS) account.phone else account.email, code)
            else -> accounts.checkPassword(account, auth.password)
        }
        return loggedIn(account)
    }

    private fun signup(auth: Authentication): Reply {
        val email = auth.email?.trim().orEmpty()
        if (!email.contains('@')) throw ApiFailure(400, "20100", "Enter a valid email.")
        val phone = auth.phoneNumber?.filter { it.isDigit() }.orEmpty()
        accounts.verifyCode(if (auth.otpChannel == Authentication.OtpChannel.EMAIL || phone.isEmpty()) email else phone, auth.otp)
        val account = accounts.create(email, auth.password, auth.firstName.orEmpty(), auth.lastName.orEmpty(), phone)
        auth.isMarketingBlocked?.let { account.emailOptOut = it }
        return loggedIn(account)
    }

    /** A sign-in service stand-in: the token is an ID token (its payload's email is taken) or an email. */
    private fun socialLogin(auth: Authentication): Reply {
        val token = auth.token ?: throw ApiFailure(400, "20110", "The sign-in token is missing.")
        val claims: Map<*, *> = token.split('.').takeIf { it.size == 3 }?.let {
            runCatching { moshi.adapter(Map::class.java).fromJson(String(Base64.getUrlDecoder().decode(it[1]))) }.getOrNull()
        } ?: mapOf("email" to token)
        val email = claims["email"]?.toString()?.takeIf { it.contains('@') }
            ?: throw ApiFailure(401, "20110", "The sign-in token could not be read.")
        val account = accounts.byEmail(email) ?: accounts.create(email, null, claims["given_name"]?.toString().orEmpty(),
            claims["family_name"]?.toString().orEmpty(), "")
        return loggedIn(account)
    }

    /** A menu time from the app: an ISO date-time (with or without zone), epoch seconds, or "asap"/"now". */
    fun parseTime(text: String?): ZonedDateTime? {
        if (text.isNullOrBlank() || text.equals("asap", true) || text.equals("now", true)) return null
        return runCatching { ZonedDateTime.parse(text) }.getOrNull()
            ?: runCatching { java.time.OffsetDateTime.parse(text).toZonedDateTime() }.getOrNull()
            ?: runCatching { java.time.LocalDateTime.parse(text).atZone(seed.zone) }.getOrNull()
            ?: runCatching { java.time.LocalDateTime.parse(text, java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm")).atZone(seed.zone) }.getOrNull()
            ?: text.toLongOrNull()?.let { java.time.Instant.ofEpochSecond(it).atZone(seed.zone) }
    }
}
