package com.zalrofen.services.utils

import com.zalrofen.services.extensions.DateTimeFormatterCaseInsensitive
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import timber.log.Timber
import java.io.Serializable
import java.util.Locale

class TimeStamp private constructor(
    val timeStampLocalDateTime: LocalDateTime?,
    val timeStampLocalDate: LocalDate?,
    val asap: ASAP?
) : Serializable {

    /**
     * Both fields come from the same ParsingFormat, so a parse failure leaves them both null.
     */
    constructor(dateTimeString: String, parsingFormat: ParsingFormat) : this(
        timeStampLocalDateTime = parsingFormat.getLocalDateTime(dateTimeString),
        timeStampLocalDate = parsingFormat.getLocalDate(dateTimeString),
        asap = null
    )

    constructor(localDate: LocalDate) : this(
        timeStampLocalDateTime = localDate.atStartOfDay(), timeStampLocalDate = localDate, asap = null
    )

    constructor(localDateTime: LocalDateTime) : this(
        timeStampLocalDateTime = localDateTime,
        timeStampLocalDate = localDateTime.toLocalDate(),
        asap = null
    )

    constructor(asap: ASAP) : this(
        timeStampLocalDate = LocalDate.now(), timeStampLocalDateTime = LocalDate.now().atStartOfDay(), asap = asap
    )

    fun isASAP(): Boolean = asap != null

    /**
     * Compares against the device's current date, so the result can change between calls.
     */
    fun isToday(): Boolean = timeStampLocalDate == LocalDate.now()

    /** isASAP() and isToday() as properties, for the callers that read them so. */
    val isASAP: Boolean
        @JvmName("asapValue") get() = isASAP()

    val isToday: Boolean
        @JvmName("todayValue") get() = isToday()

    /**
     * Parts are written in argument order and only the first one gets no leading separator; for
     * example (UnitDay(), UnitDate, UnitTime) gives a pattern like "EEE, MMM d 'at' h:mma".
     */
    fun getTimeStampValue(vararg type: Type): String {
        // A stamp whose text failed to parse has no date-time, so it formats to an empty string.
        timeStampLocalDateTime ?: return ""
        //Append all chosen format's
        val formats = type.mapIndexed { index, item ->
            item.getFormatWithSeparators(
                index == 0,
                type.size > 1
            )
        }
        //Join the list to become 1 String and parse it to DateTimeFormatter
        val formatter = DateTimeFormatterCaseInsensitive(formats.joinToString(""))
        //Return the parsed pattern from the given LocalDateTime
        return timeStampLocalDateTime.format(formatter)
            //Replace all AM to am and PM to pm
            .replace("AM", "am")
            .replace("PM", "pm")
    }

    /**
     * Date-time formatter settings
     *
     * @param pattern The pattern for date time for it to be parsed to
     * @param locale The locale to display the pattern in
     */
    private fun DateTimeFormatterCaseInsensitive(
        pattern: String,
        locale: Locale = Locale.getDefault()
    ): DateTimeFormatter = DateTimeFormatterBuilder()
        .parseCaseInsensitive()
        .appendPattern(pattern)
        .toFormatter(locale)


    interface ParsingFormat : Serializable {
        /**
         * Parse strings and converts to LocalDateTime
         *
         * @param value String of value to be parsed
         */
        fun getLocalDateTime(value: String): LocalDateTime?

        /**
         * Parse strings and converts to LocalDate
         *
         * @param value String of value to be parsed
         */
        fun getLocalDate(value: String): LocalDate?

        /**
         * Date Time format for date and time
         */
        object DateTime : ParsingFormat {
            override fun getLocalDate(value: String): LocalDate? {
                return getLocalDateTime(value)?.toLocalDate()
            }

            /**
             * Parses the DateTime format
             */
            override fun getLocalDateTime(value: String): LocalDateTime? {
                return try {
                    // Expects exactly twelve digits, from year through minute with no separators.
                    // Any failure is logged and becomes null instead of being thrown.
                    LocalDateTime.parse(value, DateTimeFormatterCaseInsensitive("yyyyMMddHHmm", Locale.getDefault()))
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
        }

        object Date : ParsingFormat {

            /**
             * Parses the Date format and returns its start of day
             */
            override fun getLocalDateTime(value: String): LocalDateTime? {
                return getLocalDate(value)?.atStartOfDay()
            }

            override fun getLocalDate(value: String): LocalDate? {
                return try {
                    // Failures are logged and return null, and getLocalDateTime passes that null
                    // on.
                    LocalDate.parse(value, DateTimeFormatterCaseInsensitive("yyyy-MM-dd", Locale.getDefault()))
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }


        }
    }


    sealed class Type(val format: String) : Serializable {
        data class UnitDay(val ignoreToday: Boolean = false) : Type(format = "EEE")
        object UnitDate : Type("MMM d")
        object UnitTime : Type("h:mma")
        object UnitYear : Type("yyyy")
    }

    /**
     * @property prepTime the preparation time
     */
    @JvmInline
    value class ASAP(val prepTime: String)


    private fun Type.getFormatWithSeparators(isFirstItem: Boolean, hasMoreThanOneItem: Boolean) =
        when (this) {
            is Type.UnitTime -> {
                // Time that follows other parts is joined with " at " instead of the comma
                // separator, so (UnitDate, UnitTime) reads like "Mar 3 at 4:05pm".
                if (!isFirstItem && hasMoreThanOneItem) "$timeSeparator$format" else if (!isFirstItem) {
                    "$commonSeparator$format"
                } else {
                    format
                }
            }
            is Type.UnitDay -> {
                // When ignoreToday is false and the stamp falls on the current date, the literal
                // word Today replaces the weekday. The quotes keep the pattern parser from reading
                // its letters as fields.
                var dayText = if (!ignoreToday && timeStampLocalDate == LocalDate.now()) "'Today'" else format
                dayText = dayText ?: format
                if (!isFirstItem) "$commonSeparator$dayText" else dayText
            }
            else -> {
                if (!isFirstItem) "$commonSeparator$format" else format
            }
        }

    companion object {
        //For separating date (e.g. Fri), time, and year
        private const val commonSeparator = ", "

        //For separating time from the preceding date parts
        private const val timeSeparator = " 'at' "
    }
}
