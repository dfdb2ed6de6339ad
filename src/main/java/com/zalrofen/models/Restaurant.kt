package com.zalrofen.models

import android.content.Context
import android.text.format.DateFormat
import com.zalrofen.models.rewards.FeeDescription
import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.utils.TimeStamp
import java.io.Serializable
import java.util.Calendar
import java.util.Locale

/**
 * A restaurant as the search and detail calls return it. state, fulfilmentText,
 * fulfillmentHours and operationalHoursTags are worked out on the device after a call.
 */
data class Restaurant(
    var name: String = "",
    var shortName: String = "",
    var companyId: String? = null,
    var phone: String? = null,
    var address: Address = Address(),
    var coverImageUrl: String? = null,
    var logoUrl: String? = null,
    var cuisines: List<String> = emptyList(),
    var primaryCuisine: String? = null,
    var distance: Double = 0.0,
    var hasAutomaticDiscount: Boolean = false,
    var automaticDiscountLabel: String = "",
    var availableDiscounts: List<Discount>? = null,
    var isDeliveryOnly: Boolean = false,
    var timezone: String? = null,
    var fulfillment: Fulfillment = Fulfillment(),
    var orderAhead: OrderAhead = OrderAhead(),
    var displayProperties: DisplayProperties = DisplayProperties(),
    var feeDescriptions: List<FeeDescription> = emptyList(),
    var transactionalAds: TransactionalAds? = null,
    var rewards: RestaurantReward? = null,
    var state: State = State(),
    var fulfilmentText: String? = null,
    var fulfillmentHours: HashMap<String, HashMap<TimeStamp, List<TimeStamp>>>? = null,
    var operationalHoursTags: List<String> = emptyList()
) : BaseModel() {

    /**
     * What the restaurant offers now: the fulfillment types open for ordering (availability),
     * those that take an ASAP order (asapAvailability) and those that can be ordered for later.
     */
    data class State(
        var isAvailable: Boolean = false,
        var availability: List<String> = emptyList(),
        var asapAvailability: List<String> = emptyList(),
        var orderAheadAvailability: List<String> = emptyList()
    ) : Serializable {
        fun hasOrderAhead(): Boolean = orderAheadAvailability.isNotEmpty()
    }

    /**
     * The ways to get the food; a null type is not offered.
     */
    data class Fulfillment(
        var pickup: FulfillmentType? = null,
        var delivery: FulfillmentType? = null,
        var curbside: FulfillmentType? = null,
        var dineIn: FulfillmentType? = null
    ) : Serializable

    data class FulfillmentType(
        var isEnabled: Boolean = false,
        var estimatedFulfillmentTime: String? = null,
        var minimumOrder: Double? = null,
        var displayHours: List<DisplayHour>? = null,
        var tip: TipSettings? = null
    ) : Serializable

    /**
     * Whether a tip can be added for this way of ordering, and the rates (in percent) offered.
     */
    data class TipSettings(
        var isTipAvailable: Boolean = false,
        var suggestedRates: List<Int> = emptyList()
    ) : Serializable

    /**
     * The opening hours of one day of the week (dow, e.g. "monday"), each range as "HH:mm".
     */
    data class DisplayHour(
        var dow: String = "",
        var hours: List<HourRange> = emptyList()
    ) : Serializable {

        /**
         * The ranges in the device's 12 or 24 hour format, one per line; empty when closed.
         */
        fun getHours(context: Context): String {
            val is24Hour = DateFormat.is24HourFormat(context)
            return hours.joinToString("\n") { "${formatTime(it.start, is24Hour)} - ${formatTime(it.end, is24Hour)}" }
        }

        private fun formatTime(time: String, is24Hour: Boolean): String {
            val parts = time.split(":")
            val hour = parts.getOrNull(0)?.toIntOrNull() ?: return time
            val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
            if (is24Hour) return String.format(Locale.US, "%02d:%02d", hour % 24, minute)
            val amPm = if (hour % 24 < 12) "AM" else "PM"
            val hour12 = (hour % 12).let { if (it == 0) 12 else it }
            return String.format(Locale.US, "%d:%02d %s", hour12, minute, amPm)
        }
    }

    data class HourRange(
        var start: String = "",
        var end: String = ""
    ) : Serializable

    data class OrderAhead(
        var isPickupAheadAvailable: Boolean = false,
        var isDeliveryAheadAvailable: Boolean = false,
        var maxDaysAhead: Int = 0
    ) : Serializable

    /**
     * How the restaurant's pages look: the menu disclaimer, the special instructions field, the
     * single-use items option and the marketing consent offered at checkout.
     */
    data class DisplayProperties(
        var menuDisclaimer: String? = null,
        var enableSpecialInstructions: Boolean = false,
        var specialInstructionText: String = "",
        var allowOrderSingleUseItems: Boolean = false,
        var orderSingleUseItemsLabel: String = "",
        var marketingConsent: RestaurantMarketingConsent = RestaurantMarketingConsent()
    ) : Serializable

    /**
     * Fills operationalHoursTags with today's hours of each way to order, e.g.
     * "Pickup 9:00 AM - 9:00 PM"; a type with no hours today gives no tag.
     */
    fun populateOperationHoursText(context: Context) {
        val today = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US)
            ?.lowercase(Locale.US)
        operationalHoursTags = listOfNotNull(
            fulfillment.pickup?.let { "Pickup" to it },
            fulfillment.delivery?.let { "Delivery" to it }
        ).mapNotNull { (label, type) ->
            type.displayHours
                ?.firstOrNull { it.dow.lowercase(Locale.US) == today }
                ?.getHours(context)
                ?.takeIf { it.isNotEmpty() }
                ?.let { "$label ${it.replace("\n", ", ")}" }
        }
    }
}
