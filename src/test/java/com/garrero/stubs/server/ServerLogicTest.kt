/*
 * Tests the server's domain classes directly on the seed returned by Seed.load, without HTTP.
 * Promos is built first, Catalog takes it, and Pricing takes both, which is the order their
 * constructors need. Rule violations are thrown as ApiFailure with a code, and the failure helper
 * turns each into its code string for comparison. The tests cover search, hours, pricing, cart
 * errors, order status over time, one-time codes and card checks.
 */
package com.garrero.stubs.server

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.time.ZonedDateTime

/** The server's own rules on the shipped seed: search, hours, pricing and its error codes, codes, cards. */
class ServerLogicTest {

    private val seed = Seed.load()
    private val promos = Promos(seed)
    private val catalog = Catalog(seed, promos)
    private val pricing = Pricing(seed, catalog, promos)

    /**
     * Runs the block and returns the code of the ApiFailure it throws. If nothing is thrown, fail
     * raises an AssertionError, which this catch does not take, so the test fails.
     */
    private fun failure(block: () -> Unit): String = try {
        block(); fail("no failure"); ""
    } catch (e: ApiFailure) {
        e.code
    }

    @Test
    fun `search sorts by distance, filters, pages and counts cuisines`() {
        // From this point the three nearest restaurants come back as 101, 102 and 103 in that
        // order.
        val near = mapOf("u_lat" to "40.7299", "u_lon" to "-73.9897")
        assertEquals(listOf("101", "102", "103"), catalog.search(near + ("limit" to "3")).restaurants.map { it.id })
        // Offset 2 with limit 2 returns the third and fourth restaurants, while total still counts
        // all five. The aggs parameter adds cuisine counts.
        val page = catalog.search(near + mapOf("limit" to "2", "offset" to "2", "aggs" to "cuisines"))
        assertEquals(5, page.total)
        assertEquals(listOf("103", "104"), page.restaurants.map { it.id })
        assertEquals(1, page.cuisineCounts!!["Pizza"])
        // The lower-case query finds restaurant 101, whose menu item is named Margherita Pizza.
        assertEquals(listOf("101"), catalog.search(mapOf("query" to "margherita")).restaurants.map { it.id })
        assertEquals(listOf("101"), catalog.search(near + mapOf("does_deliver_to_point" to "1", "has_curbside" to "1")).restaurants.map { it.id })
        assertEquals(listOf("103"), catalog.search(mapOf("tags" to "is_new,has_autoapply_discount")).restaurants.map { it.id })
        assertFalse(catalog.search(mapOf("is_open" to "1")).restaurants.any { it.id == "104" })
        assertEquals(listOf("c:Salad", "r:Sakura Sushi"), catalog.autocomplete(mapOf("query" to "sa")).map { "${it.type}:${it.text}" })
    }

    @Test
    fun `menus follow the time of day and hours run past midnight`() {
        val sakura = seed.restaurant("102")!!
        // Times are built in seed.zone so that hours are read in the seed's zone. Restaurant 102
        // serves menu m2 at 12:00, m3 at 19:00, and nothing at 08:00, when it is also closed.
        val noon = ZonedDateTime.of(2026, 3, 4, 12, 0, 0, 0, seed.zone)
        assertEquals("m2", catalog.menuAt(sakura, noon)!!.id)
        assertEquals("m3", catalog.menuAt(sakura, noon.withHour(19))!!.id)
        assertNull(catalog.menuAt(sakura, noon.withHour(8)))
        assertFalse(catalog.isOpen(sakura, noon.withHour(8)))
        // A range whose end is before its start wraps past midnight: 01:00 falls inside
        // 17:00-02:00, and 03:00 does not.
        val late = TimeRange.parse("17:00-02:00")!!
        assertTrue(late.contains(noon.withHour(1).toLocalTime()))
        assertFalse(late.contains(noon.withHour(3).toLocalTime()))
    }

    @Test
    fun `a cart is priced from the menu with fees, promo, tax and tip`() {
        val lines = listOf(CartLine("i1l", 2, listOf("mo3")), CartLine("i5", 1, emptyList()))
        // This is a delivery with a 5.00 tip and SAVE5. The total is 48.9 = 36.5 (after discount)
        // + 1.99 delivery + 1.83 service + 3.58 tax + 5.0 tip.
        val cart = pricing.price(CartRequest("101", "delivery", lines, 5.0, "SAVE5", null, 40.7299, -73.9897))
        assertEquals(emptyList<String>(), cart.errors.map { it.code })
        assertEquals(41.5, cart.subtotal, 0.001) // (18 + 1.5) * 2 + 2.5
        assertEquals(5.0, cart.discount, 0.001)
        assertEquals(1.99, cart.deliveryFee, 0.001)
        assertEquals(1.83, cart.serviceFee, 0.001)
        assertEquals(3.58, cart.tax, 0.001) // (36.5 + 1.83 + 1.99) * 8.875 %
        assertEquals(48.9, cart.total, 0.001)
    }

    @Test
    fun `what stops a cart comes back with the codes the checkout reads`() {
        // Codes are compared as a set, so neither their order nor repeats matter. The pizza line
        // carries client id x1, which an error can echo back as its value.
        fun codes(request: CartRequest) = pricing.price(request).errors.map { it.code }.toSet()
        val pizza = listOf(CartLine("i1s", 1, emptyList(), "x1"))
        // Each case changes one thing from a valid cart: restaurant 104, a delivery to the far
        // point, four i9 items for delivery at 103, an unknown promo, twelve i9 items at 103 with
        // SAVE5, and item i12 at 105.
        assertEquals(setOf("31000"), codes(CartRequest("104", "pickup", listOf(CartLine("i11", 1, emptyList())), 0.0, null, null, null, null)))
        assertEquals(setOf("33002"), codes(CartRequest("101", "delivery", pizza, 0.0, null, null, 40.6782, -73.9442)))
        assertEquals(setOf("33001"), codes(CartRequest("103", "delivery", listOf(CartLine("i9", 4, emptyList())), 0.0, null, null, 40.715, -73.96)))
        assertEquals(setOf("35001"), codes(CartRequest("101", "pickup", pizza, 0.0, "OLDCODE", null, null, null)))
        assertEquals(setOf("35002"), codes(CartRequest("103", "pickup", listOf(CartLine("i9", 12, emptyList())), 0.0, "SAVE5", null, null, null)))
        assertEquals(setOf("34008"), codes(CartRequest("105", "pickup", listOf(CartLine("i12", 1, emptyList())), 0.0, null, null, null, null)))
        // An i4 line next to a valid line yields one 34002 error whose value is that line's client
        // id, x2. An i4 line alone yields 34001 instead.
        val gone = pricing.price(CartRequest("101", "pickup", pizza + CartLine("i4", 1, emptyList(), "x2"), 0.0, null, null, null, null))
        assertEquals(listOf("34002:x2"), gone.errors.map { "${it.code}:${it.value}" })
        assertEquals(setOf("34001"), codes(CartRequest("101", "pickup", listOf(CartLine("i4", 1, emptyList())), 0.0, null, null, null, null)))
        // A requested time two hours before the catalog's now is refused with 31001.
        assertEquals(setOf("31001"), codes(CartRequest("101", "pickup", pizza, 0.0, null, catalog.now().minusHours(2), null, null)))
    }

    @Test
    fun `an order is submitted, then accepted, and completed once done`() {
        // Api is built on the seed with a plain Moshi and a log that discards lines. status reads
        // the order's placed time and returns a name and stage index.
        val api = Api(seed, Moshi.Builder().build()) {}
        val priced = pricing.price(CartRequest("101", "pickup", listOf(CartLine("i2", 1, emptyList())), 0.0, null, null, null, null))
        fun placed(secondsAgo: Long) = api.status(StoredOrder("o", "g", null, priced, catalog.now().minusSeconds(secondsAgo), null, null, null))
        assertEquals("Submitted" to 0, placed(0))
        // One status step plus 5 seconds gives stage 1. Ten steps reach the last stage, reported
        // as Completed.
        assertEquals("Accepted" to 1, placed(seed.statusStepSeconds + 5))
        assertEquals("Completed" to Api.LAST_STAGE, placed(seed.statusStepSeconds * 10))
    }

    @Test
    fun `one-time codes are logged, used once, limited and expire`() {
        val logged = mutableListOf<String>()
        // The second argument receives every logged line, which is how the code becomes visible to
        // the test.
        val accounts = Accounts(seed) { logged += it }
        val code = accounts.sendCode("ada@example.com", "email")
        assertTrue(logged.single().contains(code))
        // A second send to the same address straight away is refused with 60002.
        assertEquals("60002", failure { accounts.sendCode("ada@example.com", "email") })
        // The wrong code is chosen to differ from the real one, so this check cannot pass by
        // chance.
        assertEquals("20112", failure { accounts.verifyCode("ada@example.com", if (code == "000000") "111111" else "000000") })
        // The mixed-case address is accepted for the lower-case one. Using the code again is then
        // refused with 20115.
        accounts.verifyCode("ADA@example.com", code)
        assertEquals("20115", failure { accounts.verifyCode("ada@example.com", code) })
        // A seed whose otp_ttl_seconds is -1 makes each code stale as soon as it is sent, and an
        // expired code also gives 20115.
        val expiring = Accounts(Seed.parse("{\"settings\":{\"otp_ttl_seconds\":-1}}"))
        val old = expiring.sendCode("5550100", "sms")
        assertEquals("20115", failure { expiring.verifyCode("5550100", old) })
        assertEquals("20102", failure { accounts.checkPassword(accounts.byEmail("ada@example.com")!!, "wrong") })
    }

    @Test
    fun `cards are checked by number, expiry and security code`() {
        // A number with spaces and an MM/YY expiry pass without throwing. The fourth argument may
        // be null, as the following cases show.
        Accounts.checkCard("4242 4242 4242 4242", "12/30", "123", "10003")
        assertEquals("20501", failure { Accounts.checkCard("4242424242424241", "12/30", "123", null) })
        // An expiry of 01/20 is refused with 20502. A fifteen-digit number is refused with 20503.
        assertEquals("20502", failure { Accounts.checkCard("4242424242424242", "01/20", "123", null) })
        assertEquals("20503", failure { Accounts.checkCard("378282246310005", "12/30", "123", null) })
    }
}
