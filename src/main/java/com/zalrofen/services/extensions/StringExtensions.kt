package com.zalrofen.services.extensions

import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth
import timber.log.Timber
import java.util.Locale

/**
 * First letter upper case, the rest lower case: "DELIVERY" and "delivery" give "Delivery".
 */
fun String.capitalized(): String =
    lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }

/**
 * "Order Details!" gives "order_details": runs of anything but letters and digits become one
 * underscore, trimmed at both ends.
 */
fun String.snakeCase(): String =
    lowercase(Locale.US).replace(Regex("[^a-z0-9]+"), "_").trim('_')

/**
 * Only the digits: "(555) 010-0123" gives "5550100123".
 */
fun String.getNumbersOnly(): String = filter { it.isDigit() }

/**
 * A US number of 10 digits (or 11 with a leading 1) as "(555) 010-0123"; anything else is
 * returned as it is.
 */
fun String.getFormattedPhoneNumber(): String {
    val digits = getNumbersOnly().let { if (it.length == 11 && it.startsWith("1")) it.substring(1) else it }
    if (digits.length != 10) return this
    return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
}

@JvmName("formatPhoneNumber")
fun getFormattedPhoneNumber(phoneNumber: String?): String = phoneNumber?.getFormattedPhoneNumber() ?: ""

val String.formattedPhoneNumber: String
    @JvmName("formattedPhoneNumberOf") get() = getFormattedPhoneNumber()

/**
 * The last four characters of a card number or of its masked ending ("•••• 4242" gives "4242").
 */
fun String.getLastFourFromCardNumber(): String = getNumbersOnly().takeLast(4)

/**
 * Null instead of an exception when the range does not fit the string.
 */
fun String.substringOrNull(range: IntRange): String? =
    if (range.first >= 0 && range.last < length && range.first <= range.last + 1) substring(range) else null

fun String?.useIfEmpty(other: String): String = if (isNullOrEmpty()) other else this

/**
 * Appends the image service's size and quality parameters to an image URL that already has a query.
 */
fun String.getCustomImageUrl(width: Int, height: Int, quality: Int): String =
    "$this&width=$width&height=$height&quality=$quality"

/**
 * Parses with [pattern]; null (logged) when the text does not match.
 */
fun String.convertToLocalDateTime(pattern: String): LocalDateTime? = try {
    LocalDateTime.parse(this, DateTimeFormatterCaseInsensitive(pattern))
} catch (e: Exception) {
    Timber.e(e)
    null
}

fun String.convertDateToLocalDateTime(pattern: String): LocalDateTime? = convertToLocalDateTime(pattern)

fun String.convertToYearMonth(pattern: String): YearMonth? = try {
    YearMonth.parse(this, DateTimeFormatterCaseInsensitive(pattern))
} catch (e: Exception) {
    null
}
