package com.zalrofen.services.extensions

import com.zalrofen.services.utils.TimeStamp
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import java.util.Locale

/**
 * A formatter for [pattern] that parses "pm", "PM" and "Pm" alike.
 */
fun DateTimeFormatterCaseInsensitive(
    pattern: String,
    locale: Locale = Locale.getDefault()
): DateTimeFormatter = DateTimeFormatterBuilder()
    .parseCaseInsensitive()
    .appendPattern(pattern)
    .toFormatter(locale)

/**
 * The "when" value the API takes for an order time, yyyyMMddHHmm (the format TimeStamp parses).
 */
fun LocalDateTime.getCnWhen(): String = format(DateTimeFormatterCaseInsensitive("yyyyMMddHHmm", Locale.US))

/**
 * The day part only, e.g. "Fri, Mar 3" (or "Today, Mar 3").
 */
fun LocalDateTime.getFulfillmentDateWithoutTime(): String =
    TimeStamp(this).getTimeStampValue(TimeStamp.Type.UnitDay(), TimeStamp.Type.UnitDate)
