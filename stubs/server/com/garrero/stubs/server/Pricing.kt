package com.garrero.stubs.server

// Stand-in for the app's API server: prices a cart from the menu (items, modifiers, quantities),
// applies promo codes, delivery and service fees, tax and tip, and finds what stops the order, with the
// codes the app's checkout reads (Checkout view model: 31000 closed, 31001 time passed, 32001 pickup /
// 33001 delivery unavailable, 33002 address out of range, 33003 under the delivery minimum, 34001 all
// items gone, 34002 an item gone (value = cart item id), 34008 modifier choice out of bounds, 35001 promo
// unknown or expired, 35002 a better promo applies; 35003 warning: a promo that can't be used).

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.ZonedDateTime

/** One cart row: a menu item size (or an item without sizes), its quantity, the modifier ids chosen (one may repeat). */
class CartLine(val itemId: String, val quantity: Int, val modifierIds: List<String>, val cartItemId: String = itemId)

class CartRequest(
    val restaurantId: String,
    val method: String,
    val lines: List<CartLine>,
    val tip: Double,
    val promoCode: String?,
    /** when the order is wanted; null: as soon as possible */
    val at: ZonedDateTime?,
    val deliveryLat: Double?,
    val deliveryLon: Double?
)

class Issue(val code: String, val message: String, val value: String? = null)

class PricedLine(val line: CartLine, val item: SeedItem?, val unitPrice: Double, val total: Double)

class PricedCart(
    val request: CartRequest,
    val restaurant: SeedRestaurant?,
    val lines: List<PricedLine>,
    val subtotal: Double,
    val discount: Double,
    val promo: SeedPromo?,
    val deliveryFee: Double,
    val serviceFee: Double,
    val tax: Double,
    val tip: Double,
    val total: Double,
    val errors: List<Issue>,
    val warnings: List<Issue>
)

class Promos(private val seed: Seed) {
    fun find(code: String?): SeedPromo? = seed.promos.firstOrNull { !it.automatic && it.code.equals(code?.trim(), true) }
    fun automaticFor(restaurantId: String): SeedPromo? =
        seed.promos.firstOrNull { it.automatic && (it.restaurants.isEmpty() || restaurantId in it.restaurants) && !expired(it) }
    fun expired(promo: SeedPromo) = promo.expires?.let { LocalDate.parse(it).isBefore(LocalDate.now(seed.zone)) } == true
    fun discount(promo: SeedPromo, subtotal: Double) = money(minOf(subtotal, promo.amount + subtotal * promo.percent / 100))
}

class Pricing(private val seed: Seed, private val catalog: Catalog, private val promos: Promos) {

    fun price(request: CartRequest): PricedCart {
        val errors = mutableListOf<Issue>()
        val warnings = mutableListOf<Issue>()
        val restaurant = seed.restaurant(request.restaurantId)
            ?: return PricedCart(request, null, emptyList(), 0.0, 0.0, null, 0.0, 0.0, 0.0, 0.0, 0.0,
                listOf(Issue("31000", "This restaurant is not available.")), emptyList())
        val now = catalog.now()
        val at = request.at ?: now
        // a time passes once its 15-minute slot has (the app's ASAP cart keeps the minute its menu loaded)
        if (request.at != null && request.at.isBefore(now.minusMinutes(15))) {
            errors += Issue("31001", "The time you chose has passed. Please choose another time.")
        }
        if (!catalog.isOpen(restaurant, at)) {
            errors += Issue("31000", "${restaurant.name} is closed right now.")
        }
        when (request.method) {
            "delivery" -> if (!restaurant.offers("delivery")) errors += Issue("33001", "${restaurant.name} does not deliver.")
            "curbside" -> if (!restaurant.offers("curbside")) errors += Issue("32001", "${restaurant.name} does not offer curbside pickup.")
            else -> if (!restaurant.offers("pickup")) errors += Issue("32001", "${restaurant.name} does not offer pickup.")
        }

        // prices come from the menu served at the order time
        val menu = catalog.menuAt(restaurant, at)
        val priced = request.lines.map { line ->
            val item = menu?.items()?.firstOrNull { it.id == line.itemId || it.size(line.itemId) != null }
            if (item == null || !item.available) {
                errors += Issue("34002", "${item?.name ?: restaurant.item(line.itemId)?.name ?: "An item"} is not available right now.", line.cartItemId)
                return@map PricedLine(line, item, 0.0, 0.0)
            }
            item.modifierCategories.forEach { category ->
                val chosen = line.modifierIds.count { id -> category.modifiers.any { it.id == id } }
                if (chosen < category.min || chosen > category.max) {
                    errors += Issue("34008", "Choose ${bounds(category)} for ${category.name} on ${item.name}.", line.cartItemId)
                }
            }
            val modifiers = item.modifierCategories.flatMap { it.modifiers }
            val unknown = line.modifierIds.filter { id -> modifiers.none { it.id == id } }
            if (unknown.isNotEmpty()) errors += Issue("34008", "Some choices for ${item.name} are no longer offered.", line.cartItemId)
            val unit = (item.size(line.itemId) ?: item.sizes.first()).price + line.modifierIds.sumOf { id -> modifiers.firstOrNull { it.id == id }?.price ?: 0.0 }
            val quantity = line.quantity.coerceAtLeast(1)
            PricedLine(line, item, money(unit), money(unit * quantity))
        }
        if (request.lines.isNotEmpty() && priced.all { it.item == null || !it.item.available }) {
            errors.removeAll { it.code == "34002" }
            errors += Issue("34001", "The menu has changed and none of your items are available.")
        }
        val subtotal = money(priced.sumOf { it.total })

        var deliveryFee = 0.0
        if (request.method == "delivery" && restaurant.offers("delivery")) {
            val lat = request.deliveryLat
            val lon = request.deliveryLon
            val range = if (lat != null && lon != null)
                catalog.deliveryRange(restaurant, Catalog.distanceMiles(restaurant.latitude, restaurant.longitude, lat, lon)) else null
            when {
                lat == null || lon == null -> errors += Issue("33002", "Add a delivery address.")
                range == null -> errors += Issue("33002", "This address is outside ${restaurant.name}'s delivery area.")
                subtotal < range.minimum -> errors += Issue("33003", "The delivery minimum is $${fmt(range.minimum)}.")
                else -> deliveryFee = range.fee
            }
        }

        // a code entered by the user, else the restaurant's automatic discount
        var promo: SeedPromo? = null
        val code = request.promoCode?.trim().orEmpty()
        val automatic = promos.automaticFor(restaurant.id)
        if (code.isNotEmpty()) {
            val entered = promos.find(code)
            when {
                entered == null -> errors += Issue("35001", "$code is not a valid promo code.")
                promos.expired(entered) -> errors += Issue("35001", "$code has expired.")
                entered.restaurants.isNotEmpty() && restaurant.id !in entered.restaurants ->
                    errors += Issue("35001", "$code can't be used at ${restaurant.name}.")
                subtotal < entered.minSubtotal -> {
                    warnings += Issue("35003", "$code needs a subtotal of $${fmt(entered.minSubtotal)}.", entered.code)
                }
                automatic != null && promos.discount(automatic, subtotal) > promos.discount(entered, subtotal) ->
                    errors += Issue("35002", "A better offer is already applied: ${automatic.description}")
                else -> promo = entered
            }
        }
        if (promo == null && automatic != null && subtotal >= automatic.minSubtotal) promo = automatic
        val discount = promo?.let { promos.discount(it, subtotal) } ?: 0.0

        val serviceFee = money((subtotal - discount) * restaurant.serviceFeePercent / 100)
        val tax = money((subtotal - discount + serviceFee + deliveryFee) * restaurant.taxPercent / 100)
        val tip = money(request.tip.coerceAtLeast(0.0))
        val total = money(subtotal - discount + deliveryFee + serviceFee + tax + tip)
        return PricedCart(request, restaurant, priced, subtotal, discount, promo, deliveryFee, serviceFee, tax, tip, total,
            errors, warnings)
    }

    private fun bounds(c: SeedModifierCategory) = if (c.min == c.max) "${c.min}" else "${c.min} to ${c.max}"

    companion object {
        fun fmt(value: Double): String = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
}

fun money(value: Double): Double = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toDouble()
