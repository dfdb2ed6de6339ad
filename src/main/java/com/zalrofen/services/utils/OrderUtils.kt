package com.zalrofen.services.utils

import android.content.Context
import com.zalrofen.models.OrderHistory
import com.zalrofen.services.extensions.convertToLocalDateTime
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import java.util.Locale

/**
 * An order's progress and the times shown for it. Its times come as yyyyMMddHHmm; the time it is
 * due is the estimated fulfillment, or the requested one when there is no estimate.
 */
object OrderUtils {

    /** The scale of the progress the order notification shows. */
    const val progressbarMax = 100

    private const val TIME_PATTERN = "yyyyMMddHHmm"
    private val finalStatuses = setOf("completed", "canceled", "cancelled", "refunded", "rejected")

    /**
     * Marks what the order's cards show: the progress bar while it is a current order (not yet
     * completed, canceled, refunded or rejected), the calendar icon when it was ordered for a
     * requested time rather than as soon as possible.
     */
    fun checkForProgressAndCalendarIcon(order: OrderHistory) {
        order.isCurrentOrder = order.status?.lowercase(Locale.US) !in finalStatuses
        order.isOrderAhead = !order.fulfillmentTimes?.requestedFulfilment.isNullOrBlank()
    }

    /**
     * How far the order is from placed (0) to due (1), or null without both times.
     */
    fun getProgressValue(order: OrderHistory): Float? = progressAt(order, LocalDateTime.now())

    /** The progress on the notification's scale, 0 when unknown. */
    fun getProgress(order: OrderHistory?): Int =
        order?.let { getProgressValue(it) }?.let { (it * progressbarMax).toInt() } ?: 0

    /**
     * The due time on a history card: "4:05pm", or with the day when it is not today
     * ("Fri, Mar 3 at 4:05pm"); "" when unknown.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getFulfillmentTimeForOrderHistoryCard(order: OrderHistory, context: Context): String {
        val due = dueAt(order) ?: return ""
        val stamp = TimeStamp(due)
        return if (stamp.isToday()) stamp.getTimeStampValue(TimeStamp.Type.UnitTime)
        else stamp.getTimeStampValue(TimeStamp.Type.UnitDay(ignoreToday = true), TimeStamp.Type.UnitDate, TimeStamp.Type.UnitTime)
    }

    /**
     * When the order was placed: "Fri, Mar 3" ("Today, Mar 3"), with " at 4:05pm" when [showTime];
     * "" when unknown.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getFulfillmentTimeForCompletedOrder(order: OrderHistory, context: Context, showTime: Boolean = true): String {
        val placed = parse(order.fulfillmentTimes?.createdAt) ?: dueAt(order) ?: return ""
        val types = listOfNotNull(TimeStamp.Type.UnitDay(), TimeStamp.Type.UnitDate, TimeStamp.Type.UnitTime.takeIf { showTime })
        return TimeStamp(placed).getTimeStampValue(*types.toTypedArray())
    }

    /**
     * The day a current order is due: "Today, Mar 3" or "Fri, Mar 3"; null when unknown.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getFulfillmentForCurrentOrder(order: OrderHistory, context: Context): String? =
        dueAt(order)?.let { TimeStamp(it).getTimeStampValue(TimeStamp.Type.UnitDay(), TimeStamp.Type.UnitDate) }

    internal fun progressAt(order: OrderHistory, now: LocalDateTime): Float? {
        val placed = parse(order.fulfillmentTimes?.createdAt) ?: return null
        val due = dueAt(order) ?: return null
        val total = Duration.between(placed, due).toMinutes()
        if (total <= 0) return 1f
        val elapsed = Duration.between(placed, now).toMinutes()
        return (elapsed.toFloat() / total).coerceIn(0f, 1f)
    }

    private fun dueAt(order: OrderHistory): LocalDateTime? =
        parse(order.fulfillmentTimes?.estimatedFulfillment) ?: parse(order.fulfillmentTimes?.requestedFulfilment)

    private fun parse(value: String?): LocalDateTime? =
        value?.takeIf { it.isNotBlank() }?.convertToLocalDateTime(TIME_PATTERN)
}
