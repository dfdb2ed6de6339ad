/*
 * Describes one restaurant with pickup, an overnight delivery window and a disabled all-day
 * curbside option. It asks RestaurantUtils what is open, what text to show, which order-ahead
 * slots exist and which time the menu is for. Each question is asked at a chosen moment passed in,
 * so no check depends on the real clock.
 */
package com.zalrofen.services.utils

import com.zalrofen.models.Restaurant
import com.zalrofen.models.Restaurant.DisplayHour
import com.zalrofen.models.Restaurant.FulfillmentType
import com.zalrofen.models.Restaurant.HourRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class RestaurantUtilsTest {

    // 2024-01-01 is a Monday
    private val monday = LocalDate.of(2024, 1, 1)

    /**
     * One range per day. The day names are given in mixed case, and both are matched.
     */
    private fun hours(dow: String, start: String, end: String) = DisplayHour(dow, listOf(HourRange(start, end)))

    private val restaurant = Restaurant(
        fulfillment = Restaurant.Fulfillment(
            pickup = FulfillmentType(
                isEnabled = true,
                estimatedFulfillmentTime = "15-20 min",
                displayHours = listOf(hours("monday", "09:00", "17:00"), hours("Tuesday", "11:00", "14:00"))
            ),
            // open past midnight, no order-ahead
            delivery = FulfillmentType(isEnabled = true, displayHours = listOf(hours("monday", "22:00", "02:00"))),
            curbside = FulfillmentType(isEnabled = false, displayHours = listOf(hours("monday", "00:00", "24:00")))
        ),
        orderAhead = Restaurant.OrderAhead(isPickupAheadAvailable = true, maxDaysAhead = 1)
    )

    @Test
    fun openNowTakesAsapAndOrderAheadSlotsStartAfterTheEstimatedTime() {
        val now = monday.atTime(10, 0)
        val state = RestaurantUtils.stateAt(restaurant, now)
        // Curbside is disabled even though it is open all day, and delivery is closed at 10:00, so
        // pickup alone is ASAP.
        assertEquals(listOf("pickup"), state.asapAvailability)
        assertEquals(listOf("pickup"), state.orderAheadAvailability)
        assertTrue(state.isAvailable)
        assertEquals("Pickup in 15-20 min", RestaurantUtils.fulfilmentTextAt(restaurant, state, now, false))

        val pickupDays = RestaurantUtils.hoursAt(restaurant, now)["pickup"]!!
        // maxDaysAhead 1 gives today and the following day.
        assertEquals(listOf(monday, monday.plusDays(1)), pickupDays.keys.map { it.timeStampLocalDate })
        val today = pickupDays.values.first().map { it.timeStampLocalDateTime }
        // 10:00 + 20 min gives 10:20, so the first 15-minute slot is 10:30; the last starts 16:45
        assertEquals(monday.atTime(10, 30), today.first())
        assertEquals(monday.atTime(16, 45), today.last())
        // Tuesday runs 11:00 to 14:00 in 15-minute steps, the last starting at 13:45: 3 hours
        // times 4 gives 12 slots.
        assertEquals(12, pickupDays.values.last().size)
        // delivery is closed now and has no order-ahead: no times at all
        assertFalse(RestaurantUtils.hoursAt(restaurant, now).containsKey("delivery"))
    }

    @Test
    fun closedNowOpensLaterWithOrderAheadOrIsClosed() {
        val evening = monday.atTime(17, 30)
        val state = RestaurantUtils.stateAt(restaurant, evening)
        assertTrue(state.asapAvailability.isEmpty())
        // ASAP is empty, but pickup still counts as available through order-ahead.
        assertEquals(listOf("pickup"), state.availability)
        assertEquals("Opens tomorrow at 11:00 AM", RestaurantUtils.fulfilmentTextAt(restaurant, state, evening, false))
        // The true flag switches the time to a 24-hour clock.
        assertEquals("Opens tomorrow at 11:00", RestaurantUtils.fulfilmentTextAt(restaurant, state, evening, true))
        // the menu is shown for the first order-ahead slot while closed, for now while open
        assertEquals(monday.plusDays(1).atTime(11, 0), RestaurantUtils.menuDateTimeAt(restaurant, "pickup", evening))
        assertEquals(monday.atTime(10, 0), RestaurantUtils.menuDateTimeAt(restaurant, "pickup", monday.atTime(10, 0)))

        // Wednesday: nothing today, nothing tomorrow (the one day ahead)
        val wednesday = monday.plusDays(2).atTime(12, 0)
        val closed = RestaurantUtils.stateAt(restaurant, wednesday)
        assertFalse(closed.isAvailable)
        // Neither Wednesday nor Thursday has hours, so nothing is available.
        assertEquals("Closed", RestaurantUtils.fulfilmentTextAt(restaurant, closed, wednesday, false))
    }

    @Test
    fun hoursPastMidnightBelongToTheDayTheyStart() {
        val lateNight: LocalDateTime = monday.plusDays(1).atTime(1, 0)
        val state = RestaurantUtils.stateAt(restaurant, lateNight)
        // Monday's 22:00 to 02:00 window still covers Tuesday at 01:00.
        assertEquals(listOf("delivery"), state.asapAvailability)
        // no estimated time to show
        assertEquals("Open now", RestaurantUtils.fulfilmentTextAt(restaurant, state, lateNight, false))
        // today is listed for ASAP, without later slots
        val deliveryDays = RestaurantUtils.hoursAt(restaurant, lateNight)["delivery"]!!
        // The only day listed is the current one, Tuesday, with no slots, because delivery has no
        // order-ahead.
        assertEquals(monday.plusDays(1), deliveryDays.keys.single().timeStampLocalDate)
        assertTrue(deliveryDays.values.single().isEmpty())
        // The end time is exclusive, so delivery is closed at 02:00.
        assertTrue(RestaurantUtils.stateAt(restaurant, monday.plusDays(1).atTime(2, 0)).asapAvailability.isEmpty())
        // open 00:00-24:00: still open in the day's last minute
        val allDay = Restaurant(fulfillment = Restaurant.Fulfillment(
            pickup = FulfillmentType(isEnabled = true, displayHours = listOf(hours("monday", "00:00", "24:00")))))
        // An end of 24:00 runs to the end of the day, so 23:59 is still open.
        assertEquals(listOf("pickup"), RestaurantUtils.stateAt(allDay, monday.atTime(23, 59)).asapAvailability)
    }
}
