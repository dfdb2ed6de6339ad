/*
 * Builds order history entries with fixed fulfilment times and checks how OrderUtils flags them.
 * It also checks what fraction of the way to fulfilment it reports at given moments.
 */
package com.zalrofen.services.utils

import com.zalrofen.models.OrderHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDateTime

class OrderUtilsTest {

    /**
     * Times are compact year-month-day-hour-minute strings; each order here is placed at 12:00 on
     * the same day the tests' LocalDateTime values use.
     */
    private fun order(status: String, requested: String? = null, estimated: String? = null) = OrderHistory(
        status = status,
        fulfillmentTimes = OrderHistory.FulfillmentTimes(createdAt = "202401011200", requestedFulfilment = requested, estimatedFulfillment = estimated)
    )

    @Test
    fun currentAndScheduledOrdersAreMarkedFromStatusAndRequestedTime() {
        val asap = order("In Progress", estimated = "202401011230").also { OrderUtils.checkForProgressAndCalendarIcon(it) }
        assertTrue(asap.isCurrentOrder)
        assertFalse(asap.isOrderAhead)
        val scheduled = order("Canceled", requested = "202401021800").also { OrderUtils.checkForProgressAndCalendarIcon(it) }
        assertFalse(scheduled.isCurrentOrder)
        assertTrue(scheduled.isOrderAhead)
    }

    @Test
    fun progressRunsFromPlacedToDueAndPrefersTheEstimate() {
        val order = order("In Progress", requested = "202401011300", estimated = "202401011230")
        // The estimate of 12:30 wins over the requested 13:00. 15 of 30 minutes gives 0.5, where
        // the requested time would give 0.25.
        assertEquals(0.5f, OrderUtils.progressAt(order, LocalDateTime.of(2024, 1, 1, 12, 15))!!, 0f)
        // After the due time the value stays at 1, and before the order is placed it stays at 0.
        assertEquals(1f, OrderUtils.progressAt(order, LocalDateTime.of(2024, 1, 1, 14, 0))!!, 0f)
        assertEquals(0f, OrderUtils.progressAt(order, LocalDateTime.of(2024, 1, 1, 11, 0))!!, 0f)
        // An order with status New and no fulfilment times gets no progress at all.
        assertNull(OrderUtils.progressAt(order("New"), LocalDateTime.of(2024, 1, 1, 12, 15)))
    }
}
