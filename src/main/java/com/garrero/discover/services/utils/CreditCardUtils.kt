/*
 * Wraps raw card form input in value classes that strip every non-digit before checking it.
 * CardNumber finds the card network from the leading digits, and that type then drives both its
 * own completeness check and the CVV length check. ExpDate parses MMyy into a YearMonth and checks
 * it against a window of accepted months.
 */
package com.garrero.discover.services.utils

import com.garrero.library.ui.components.text.textInput.CreditCardType
import com.zalrofen.services.extensions.convertToYearMonth
import com.zalrofen.services.extensions.substringOrNull
import com.zalrofen.services.utils.RegexLibrary

import org.threeten.bp.YearMonth

interface CreditCardUtils {
    @JvmInline
    value class ZipCode(private val value: String) {
        val zipCode: String
            get() = value.replace(RegexLibrary.anythingButNumbers, "")

        /**
         * Fixed at 5, so "12345-6789" cleans to nine digits and is not complete.
         */
        val length: Int
            get() = 5

        val isComplete: Boolean
            get() = zipCode.length == length
    }

    @JvmInline
    value class CardNumber(private val value: String) {
        val number: String
            get() = value.replace(RegexLibrary.anythingButNumbers, "")

        val type: CreditCardType
            get() = calculateType(number)

        /**
         * This method will return a substring of the card number that contains
         * the last four digits of the card number
         * @return the last four digits of the card number
         */
        val lastFour: String
            get() = number.takeIf { it.length >= 4 }?.takeLast(4).orEmpty()

        /**
         * Branches are tried top to bottom and the first match wins, so a number starting with 4
         * is Visa before any other prefix is checked; when a prefix lookup yields null, its range
         * test is simply false.
         */
        private fun calculateType(number: String): CreditCardType = when {
            number.isEmpty() -> CreditCardType.UNKNOWN
            number.startsWith("4") -> CreditCardType.VISA
            number.startsWith("6011") ||
                number.substringOrNull(0..5)?.toInt() in 622126..622925 ||
                number.substringOrNull(0..5)?.toInt() in 624000..626999 ||
                number.substringOrNull(0..5)?.toInt() in 628200..628899 ||
                number.substringOrNull(0..1) == "64" ||
                number.substringOrNull(0..1) == "65" -> CreditCardType.DISCOVER
            number.substringOrNull(0..1)?.toInt() in 51..55 ||
                number.substringOrNull(0..3)?.toInt() in 2221..2720 -> CreditCardType.MASTERCARD
            number.substringOrNull(0..5)?.toInt() in 352800..358999 -> CreditCardType.JCB
            number.substringOrNull(0..1) == "37" ||
                number.substringOrNull(0..1) == "34" -> CreditCardType.AMEX
            else -> CreditCardType.UNKNOWN
        }

        val isValid: Boolean
            get() {
                // Luhn checksum: every second digit counted from the right is doubled
                return ((1..number.length).sumOf {
                    var n = number.substring(it - 1, it).toInt()
                    // it runs from 1 to length, so it - 1 is the zero-based index. A digit an odd
                    // distance from the right end is doubled, and a doubled value above 9 becomes
                    // n % 10 + 1. For "59", 5 doubles to 10 and becomes 1, and 1 + 9 = 10, which
                    // passes.
                    if ((number.length - it) % 2 == 1) {
                        n *= 2
                        if (n > 9) n = (n % 10) + 1
                    }
                    n
                } % 10) == 0
            }

        val isComplete: Boolean
            get() = type.numberLength == number.length

        val isValidType: Boolean
            get() = type != CreditCardType.UNKNOWN

    }

    @JvmInline
    value class CVV(private val value: String) {
        val number: String
            get() = value.replace(RegexLibrary.anythingButNumbers, "")

        fun isComplete(type: CreditCardType): Boolean = number.length == type.cvcLength
    }

    @JvmInline
    value class ExpDate(private val value: String) {
        val date: String
            get() = value.replace(RegexLibrary.anythingButNumbers, "")

        val yearMonth: YearMonth?
            get() = date.convertToYearMonth("MMyy")

        // An incomplete date is not reported as invalid
        val isCreditCardExpDateValid: Boolean
            get() = !isComplete || yearMonth?.let {
                // Accepts the current month, or a later month that is still before the month
                // twenty years from now; a complete but unparseable date gives false.
                it == YearMonth.now() ||
                    (it.isAfter(YearMonth.now()) && it.isBefore(YearMonth.now().plusYears(20)))
            } ?: false

        val isComplete: Boolean
            get() = date.length == 4
    }
}
