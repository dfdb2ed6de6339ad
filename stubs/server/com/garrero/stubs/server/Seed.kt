package com.garrero.stubs.server

// Stand-in for the app's API server: the data it serves, read from its seed file (seed.json beside the
// sources, or on the class path). The seed's own small format is read here; what goes over the wire is
// built from the app's model classes (Wire.kt).

import com.squareup.moshi.Moshi
import java.io.File
import java.time.LocalTime
import java.time.ZoneId

class SeedModifier(val id: String, val name: String, val price: Double)

class SeedModifierCategory(
    val id: String,
    val name: String,
    val min: Int,
    val max: Int,
    val modifiers: List<SeedModifier>
)

/** One size of a menu item; an item without sizes has one, with the item's id and price. */
class SeedSize(val id: String, val name: String, val price: Double)

class SeedItem(
    val id: String,
    val name: String,
    val description: String,
    val sizes: List<SeedSize>,
    val available: Boolean,
    val modifierCategories: List<SeedModifierCategory>
) {
    val price: Double get() = sizes.minOf { it.price }
    fun size(id: String?): SeedSize? = sizes.firstOrNull { it.id == id }
}

class SeedCategory(val id: String, val name: String, val items: List<SeedItem>)

/** A menu served during one part of the day ([hours] "06:00-11:00"; null: all day). */
class SeedMenu(val id: String, val name: String, val hours: TimeRange?, val categories: List<SeedCategory>) {
    fun items(): List<SeedItem> = categories.flatMap { it.items }
}

/** A delivery band: addresses up to [miles] away pay [fee] and need a subtotal of [minimum]. */
class DeliveryRange(val miles: Double, val fee: Double, val minimum: Double)

/** [description] tells the program in short; [collect] and [redeem] how orders collect toward the reward and how it is redeemed. */
class RewardProgram(val id: String, val name: String, val orderThreshold: Int, val amount: Double,
                    val description: String, val collect: String, val redeem: String)

class SeedRestaurant(
    val id: String,
    val name: String,
    val shortName: String,
    val description: String,
    val cuisines: List<String>,
    val tags: List<String>,
    val latitude: Double,
    val longitude: Double,
    val street: String,
    val city: String,
    val state: String,
    val zip: String,
    val phone: String,
    /** Opening hours Monday..Sunday; null for a closed day. */
    val hours: List<TimeRange?>,
    /** "pickup", "delivery", "curbside". */
    val fulfillment: List<String>,
    val deliveryRanges: List<DeliveryRange>,
    val serviceFeePercent: Double,
    val taxPercent: Double,
    val prepMinutes: Int,
    val isNew: Boolean,
    val menus: List<SeedMenu>,
    val reward: RewardProgram?,
    /** Suggested tip rates (percent) by way of ordering; a way without rates takes no tip. */
    val tipRates: Map<String, List<Int>>,
    /** Shown above the menu; null for none. */
    val menuDisclaimer: String?
) {
    fun offers(method: String) = fulfillment.contains(method)
    fun maxDeliveryMiles(): Double? = deliveryRanges.maxOfOrNull { it.miles }
    /** The item with this id, or with a size of this id. */
    fun item(id: String?): SeedItem? = menus.asSequence().flatMap { it.items() }.firstOrNull { it.id == id || it.size(id) != null }
}

/** A promo code; [percent] or [amount] off the subtotal; [restaurants] empty: valid everywhere. */
class SeedPromo(
    val code: String,
    val description: String,
    val percent: Double,
    val amount: Double,
    val minSubtotal: Double,
    val restaurants: List<String>,
    val expires: String?,
    val automatic: Boolean
)

class SeedAddress(
    val id: String, val label: String, val street: String, val city: String, val state: String,
    val zip: String, val latitude: Double, val longitude: Double
)

class SeedCard(val id: String, val number: String, val expiry: String, val cvv: String, val zip: String)

class SeedPastOrder(val restaurantId: String, val method: String, val daysAgo: Int, val lines: List<CartLine>, val tip: Double)

class SeedCustomer(
    val id: String, val email: String, val password: String, val firstName: String, val lastName: String,
    val phone: String, val addresses: List<SeedAddress>, val cards: List<SeedCard>, val pastOrders: List<SeedPastOrder>
)

class Seed(
    val zone: ZoneId,
    val otpTtlSeconds: Long,
    val otpResendSeconds: Long,
    val statusStepSeconds: Long,
    val restaurants: List<SeedRestaurant>,
    val promos: List<SeedPromo>,
    val customers: List<SeedCustomer>,
    val manifest: Map<String, String>,
    val company: Map<String, String>
) {
    fun restaurant(id: String?) = restaurants.firstOrNull { it.id == id }

    companion object {
        const val FILE = "stubs/server/seed.json"

        /** Reads [path] when it exists, else seed.json from the class path. */
        fun load(path: String = System.getProperty("garrero.server.seed") ?: FILE): Seed {
            val file = File(path)
            val text = if (file.isFile) file.readText()
            else Seed::class.java.getResourceAsStream("/seed.json")?.bufferedReader()?.readText()
                ?: error("seed file not found: $path")
            return parse(text)
        }

        @Suppress("UNCHECKED_CAST")
        fun parse(text: String): Seed {
            val root = Moshi.Builder().build().adapter(Any::class.java).fromJson(text) as Map<String, Any?>
            val settings = root.obj("settings")
            return Seed(
                zone = ZoneId.of(settings.str("timezone", "America/New_York")),
                otpTtlSeconds = settings.num("otp_ttl_seconds", 300.0).toLong(),
                otpResendSeconds = settings.num("otp_resend_seconds", 30.0).toLong(),
                statusStepSeconds = settings.num("status_step_seconds", 120.0).toLong(),
                restaurants = root.list("restaurants").map { restaurant(it) },
                promos = root.list("promos").map {
                    SeedPromo(it.str("code"), it.str("description"), it.num("percent"), it.num("amount"),
                        it.num("min_subtotal"), it.strings("restaurants"), it["expires"] as String?,
                        it["automatic"] == true)
                },
                customers = root.list("customers").map { customer(it) },
                manifest = root.obj("manifest").mapValues { it.value.toString() },
                company = root.obj("company").mapValues { it.value.toString() }
            )
        }

        private fun restaurant(m: Map<String, Any?>) = SeedRestaurant(
            id = m.str("id"), name = m.str("name"), shortName = m.str("short_name", m.str("name")),
            description = m.str("description"), cuisines = m.strings("cuisines"), tags = m.strings("tags"),
            latitude = m.num("latitude"), longitude = m.num("longitude"),
            street = m.str("street"), city = m.str("city"), state = m.str("state"), zip = m.str("zip"),
            phone = m.str("phone"),
            hours = m.strings("hours").map { TimeRange.parse(it) },
            fulfillment = m.strings("fulfillment"),
            deliveryRanges = m.list("delivery_ranges").map { DeliveryRange(it.num("miles"), it.num("fee"), it.num("minimum")) }
                .sortedBy { it.miles },
            serviceFeePercent = m.num("service_fee_percent"), taxPercent = m.num("tax_percent"),
            prepMinutes = m.num("prep_minutes", 15.0).toInt(), isNew = m["is_new"] == true,
            menus = m.list("menus").map { menu ->
                SeedMenu(menu.str("id"), menu.str("name"), TimeRange.parse(menu["hours"] as String?),
                    menu.list("categories").map { category ->
                        SeedCategory(category.str("id"), category.str("name"), category.list("items").map { item(it) })
                    })
            },
            reward = (m["reward"] as Map<String, Any?>?)?.let {
                RewardProgram(it.str("id"), it.str("name"), it.num("order_threshold").toInt(), it.num("amount"),
                    it.str("description"), it.str("collect"), it.str("redeem"))
            },
            tipRates = m.obj("tip_rates").mapValues { (_, rates) -> (rates as List<*>).map { (it as Number).toInt() } },
            menuDisclaimer = m["menu_disclaimer"] as String?
        )

        private fun item(m: Map<String, Any?>) = SeedItem(
            m.str("id"), m.str("name"), m.str("description"),
            m.list("sizes").map { SeedSize(it.str("id"), it.str("name"), it.num("price")) }
                .ifEmpty { listOf(SeedSize(m.str("id"), "", m.num("price"))) },
            m["available"] != false,
            m.list("modifier_categories").map { c ->
                SeedModifierCategory(c.str("id"), c.str("name"), c.num("min").toInt(), c.num("max", 1.0).toInt(),
                    c.list("modifiers").map { SeedModifier(it.str("id"), it.str("name"), it.num("price")) })
            }
        )

        private fun customer(m: Map<String, Any?>) = SeedCustomer(
            id = m.str("id"), email = m.str("email"), password = m.str("password"),
            firstName = m.str("first_name"), lastName = m.str("last_name"), phone = m.str("phone"),
            addresses = m.list("addresses").map {
                SeedAddress(it.str("id"), it.str("label"), it.str("street"), it.str("city"), it.str("state"),
                    it.str("zip"), it.num("latitude"), it.num("longitude"))
            },
            cards = m.list("cards").map { SeedCard(it.str("id"), it.str("number"), it.str("expiry"), it.str("cvv"), it.str("zip")) },
            pastOrders = m.list("past_orders").map { o ->
                SeedPastOrder(o.str("restaurant"), o.str("method", "pickup"), o.num("days_ago").toInt(),
                    o.list("items").map { CartLine(it.str("item"), it.num("quantity", 1.0).toInt(), it.strings("modifiers")) },
                    o.num("tip"))
            }
        )

        @Suppress("UNCHECKED_CAST")
        private fun Map<String, Any?>.obj(key: String) = this[key] as Map<String, Any?>? ?: emptyMap()
        @Suppress("UNCHECKED_CAST")
        private fun Map<String, Any?>.list(key: String) = this[key] as List<Map<String, Any?>>? ?: emptyList()
        private fun Map<String, Any?>.str(key: String, default: String = "") = this[key]?.toString() ?: default
        private fun Map<String, Any?>.num(key: String, default: Double = 0.0) = (this[key] as Number?)?.toDouble() ?: default
        private fun Map<String, Any?>.strings(key: String) = (this[key] as List<*>?)?.map { it?.toString() ?: "" } ?: emptyList()
    }
}

/** "HH:mm-HH:mm"; a close at or before the open runs past midnight. */
class TimeRange(val open: LocalTime, val close: LocalTime) {
    fun contains(time: LocalTime): Boolean = if (close.isAfter(open)) !time.isBefore(open) && time.isBefore(close)
    else !time.isBefore(open) || time.isBefore(close)

    companion object {
        fun parse(text: String?): TimeRange? = text?.takeIf { it.contains('-') }?.split('-')?.let {
            TimeRange(LocalTime.parse(it[0].trim()), if (it[1].trim() == "24:00") LocalTime.MIDNIGHT else LocalTime.parse(it[1].trim()))
        }
    }
}
