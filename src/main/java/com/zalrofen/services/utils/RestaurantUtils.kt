package com.zalrofen.services.utils

import android.content.Context
import android.text.format.DateFormat
import com.zalrofen.models.OrderOptions
import com.zalrofen.models.Restaurant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit
import java.util.Locale

/**
 * What a restaurant offers at a given moment, worked out from its fulfillment types, their
 * opening hours (per day of the week, "HH:mm" in the restaurant's time zone; a range may end
 * past midnight) and its order-ahead settings:
 * - a type takes an ASAP order while it is enabled and open now;
 * - it can be ordered ahead when order-ahead is on for it and it opens again within
 *   maxDaysAhead days, at 15-minute slots no sooner than its estimated fulfillment time;
 * - the restaurant can be ordered from when some type takes ASAP or order-ahead orders.
 */
object RestaurantUtils {

    const val PICKUP = "pickup"
    const val DELIVERY = "delivery"
    const val CURBSIDE = "curbside"
    const val DINE_IN = "dine_in"

    private const val SLOT_MINUTES = 15L

    /** The state from a restaurant's detail call. */
    fun getRestaurantState(restaurant: Restaurant): Restaurant.State = stateAt(restaurant, now(restaurant))

    /** The state of a restaurant of a search result (the same fields as the detail call). */
    fun getRestaurantStateForSearchAPI(restaurant: Restaurant): Restaurant.State = stateAt(restaurant, now(restaurant))

    /** True when [fulfillmentType] of the restaurant is enabled and open right now. */
    fun isAvailableNowForASAP(restaurant: Restaurant, fulfillmentType: String?): Boolean {
        val type = typesOf(restaurant)[fulfillmentType] ?: return false
        return isOpenAt(type, now(restaurant))
    }

    /**
     * The times each type can be ordered for, by day: type → (day → its slots), days in order.
     * Today is listed (possibly without slots) while the type takes ASAP orders; later days only
     * with order-ahead.
     */
    fun getRestaurantHours(restaurant: Restaurant): HashMap<String, HashMap<TimeStamp, List<TimeStamp>>> =
        hoursAt(restaurant, now(restaurant))

    /**
     * The card line of a restaurant: "Pickup in 15-20 min" (or "Open now") while open,
     * "Opens today at 5:00 PM" / "Opens Fri at 9:00 AM" when it can be ordered ahead, else "Closed".
     */
    fun getFulfilmentTextForSearchAPI(context: Context, restaurant: Restaurant, state: Restaurant.State): String =
        fulfilmentTextAt(restaurant, state, now(restaurant), DateFormat.is24HourFormat(context))

    fun getFulfilmentTextForDetailsAPI(context: Context, restaurant: Restaurant): String =
        fulfilmentTextAt(restaurant, restaurant.state, now(restaurant), DateFormat.is24HourFormat(context))

    /**
     * The time the menu is shown for: now while the chosen type takes ASAP orders, else its first
     * order-ahead slot, else now.
     */
    fun getMenuDateTime(restaurant: Restaurant, orderOptions: OrderOptions): LocalDateTime =
        menuDateTimeAt(restaurant, orderOptions.selectedDeliveryType, now(restaurant))

    /**
     * The first time the chosen type can be ordered ahead for, or null when it can't be.
     */
    fun getNextOrderAheadTime(restaurant: Restaurant, orderOptions: OrderOptions): LocalDateTime? {
        val name = orderOptions.selectedDeliveryType
        val type = typesOf(restaurant)[name] ?: return null
        return firstSlot(restaurant, name, type, now(restaurant))
    }

    internal fun menuDateTimeAt(restaurant: Restaurant, fulfillmentType: String, now: LocalDateTime): LocalDateTime {
        val type = typesOf(restaurant)[fulfillmentType] ?: return now
        if (isOpenAt(type, now)) return now
        return firstSlot(restaurant, fulfillmentType, type, now) ?: now
    }

    internal fun stateAt(restaurant: Restaurant, now: LocalDateTime): Restaurant.State {
        val types = typesOf(restaurant)
        val asap = types.filter { (_, type) -> isOpenAt(type, now) }.keys.toList()
        val ahead = types.filter { (name, type) ->
            orderAheadDays(restaurant, name) != null && firstSlot(restaurant, name, type, now) != null
        }.keys.toList()
        val available = types.keys.filter { it in asap || it in ahead }
        return Restaurant.State(
            isAvailable = available.isNotEmpty(),
            availability = available,
            asapAvailability = asap,
            orderAheadAvailability = ahead
        )
    }

    internal fun hoursAt(restaurant: Restaurant, now: LocalDateTime): HashMap<String, HashMap<TimeStamp, List<TimeStamp>>> {
        val result = LinkedHashMap<String, HashMap<TimeStamp, List<TimeStamp>>>()
        typesOf(restaurant).forEach { (name, type) ->
            val days = LinkedHashMap<TimeStamp, List<TimeStamp>>()
            val aheadDays = orderAheadDays(restaurant, name)
            for (offset in 0..(aheadDays ?: 0)) {
                val day = now.toLocalDate().plusDays(offset.toLong())
                val slots = if (aheadDays != null) slotsOn(type, day, earliest(type, now)) else emptyList()
                if (slots.isNotEmpty() || (offset == 0 && isOpenAt(type, now))) {
                    days[TimeStamp(day)] = slots.map { TimeStamp(it) }
                }
            }
            if (days.isNotEmpty()) result[name] = days
        }
        return result
    }

    internal fun fulfilmentTextAt(
        restaurant: Restaurant,
        state: Restaurant.State,
        now: LocalDateTime,
        is24Hour: Boolean
    ): String {
        val types = typesOf(restaurant)
        state.asapAvailability.firstOrNull()?.let { name ->
            val estimate = types[name]?.estimatedFulfillmentTime?.takeIf { it.isNotBlank() }
            return if (estimate != null) "${label(name)} in $estimate" else "Open now"
        }
        val next = state.orderAheadAvailability
            .mapNotNull { name -> types[name]?.let { firstSlot(restaurant, name, it, now) } }
            .minOrNull() ?: return "Closed"
        val time = next.format(DateTimeFormatter.ofPattern(if (is24Hour) "HH:mm" else "h:mm a", Locale.US))
        val day = when (next.toLocalDate()) {
            now.toLocalDate() -> "today"
            now.toLocalDate().plusDays(1) -> "tomorrow"
            else -> next.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US)
        }
        return "Opens $day at $time"
    }

    /**
     * The first slot [type] can be ordered for from [now] on, within the order-ahead days.
     */
    internal fun firstSlot(
        restaurant: Restaurant,
        name: String,
        type: Restaurant.FulfillmentType,
        now: LocalDateTime
    ): LocalDateTime? {
        val earliest = earliest(type, now)
        return (0..(orderAheadDays(restaurant, name) ?: return null)).asSequence()
            .map { slotsOn(type, now.toLocalDate().plusDays(it.toLong()), earliest) }
            .firstOrNull { it.isNotEmpty() }
            ?.first()
    }

    /** The enabled fulfillment types by name, pickup first. */
    private fun typesOf(restaurant: Restaurant): Map<String, Restaurant.FulfillmentType> =
        listOf(
            PICKUP to restaurant.fulfillment.pickup,
            DELIVERY to restaurant.fulfillment.delivery,
            CURBSIDE to restaurant.fulfillment.curbside,
            DINE_IN to restaurant.fulfillment.dineIn
        ).mapNotNull { (name, type) -> type?.takeIf { it.isEnabled }?.let { name to it } }
            .filter { (name, _) -> !(restaurant.isDeliveryOnly && name != DELIVERY) }
            .toMap()

    /** How many days after today [name] can be ordered ahead for; null when it can't be at all. */
    private fun orderAheadDays(restaurant: Restaurant, name: String): Int? {
        val allowed = when (name) {
            PICKUP, CURBSIDE -> restaurant.orderAhead.isPickupAheadAvailable
            DELIVERY -> restaurant.orderAhead.isDeliveryAheadAvailable
            else -> false
        }
        return if (allowed) maxOf(restaurant.orderAhead.maxDaysAhead, 0) else null
    }

    /** The opening periods that touch [day]: those of that day and a previous day's past midnight. */
    private fun periodsAround(type: Restaurant.FulfillmentType, day: LocalDate): List<Pair<LocalDateTime, LocalDateTime>> =
        listOf(day.minusDays(1), day).flatMap { date -> periodsOf(type, date) }

    private fun periodsOf(type: Restaurant.FulfillmentType, date: LocalDate): List<Pair<LocalDateTime, LocalDateTime>> {
        val dow = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US).lowercase(Locale.US)
        return type.displayHours.orEmpty()
            .filter { it.dow.trim().lowercase(Locale.US) == dow }
            .flatMap { it.hours }
            .mapNotNull { range ->
                val start = parseTime(range.start) ?: return@mapNotNull null
                val end = parseTime(range.end) ?: return@mapNotNull null
                val startAt = date.atTime(start)
                val endAt = if (end > start) date.atTime(end) else date.plusDays(1).atTime(end)
                startAt to endAt
            }
    }

    private fun isOpenAt(type: Restaurant.FulfillmentType, at: LocalDateTime): Boolean =
        periodsAround(type, at.toLocalDate()).any { (start, end) -> !at.isBefore(start) && at.isBefore(end) }

    /** 15-minute slots on [day], inside opening periods, no sooner than [earliest]. */
    private fun slotsOn(type: Restaurant.FulfillmentType, day: LocalDate, earliest: LocalDateTime): List<LocalDateTime> {
        val dayStart = day.atStartOfDay()
        val dayEnd = day.plusDays(1).atStartOfDay()
        return periodsAround(type, day).flatMap { (start, end) ->
            generateSequence(start) { it.plusMinutes(SLOT_MINUTES) }
                .takeWhile { it.isBefore(end) }
                .filter { !it.isBefore(dayStart) && it.isBefore(dayEnd) && !it.isBefore(earliest) }
                .toList()
        }.distinct().sorted()
    }

    /** Now plus the type's estimated fulfillment time (its largest number of minutes). */
    private fun earliest(type: Restaurant.FulfillmentType, now: LocalDateTime): LocalDateTime {
        val minutes = Regex("\\d+").findAll(type.estimatedFulfillmentTime.orEmpty())
            .mapNotNull { it.value.toLongOrNull() }.maxOrNull() ?: 0L
        return now.plusMinutes(minutes)
    }

    private fun parseTime(value: String): LocalTime? {
        val parts = value.trim().split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
        // 24:00 is the next midnight: a period that ends there runs to the next day's start
        if (hour == 24 && minute == 0) return LocalTime.MIDNIGHT
        return if (hour in 0..23 && minute in 0..59) LocalTime.of(hour, minute) else null
    }

    private fun label(name: String) = when (name) {
        PICKUP -> "Pickup"
        DELIVERY -> "Delivery"
        CURBSIDE -> "Curbside"
        else -> "Dine-in"
    }

    /** Now in the restaurant's time zone (the device's when it has none or an unknown one). */
    private fun now(restaurant: Restaurant): LocalDateTime {
        val zone = restaurant.timezone?.let { runCatching { ZoneId.of(it) }.getOrNull() } ?: ZoneId.systemDefault()
        return LocalDateTime.now(zone).truncatedTo(ChronoUnit.MINUTES)
    }
}
