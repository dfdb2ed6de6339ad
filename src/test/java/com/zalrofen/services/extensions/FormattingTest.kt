/*
 * Pins down the money, phone and text helpers with exact input and output pairs, including null,
 * too-short and out-of-range inputs.
 */
package com.zalrofen.services.extensions

import com.zalrofen.services.utils.PhoneUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.RoundingMode

class FormattingTest {

    @Test
    fun currencyIsUsDollarsWithCentsAndRoundingIsHalfUp() {
        assertEquals("$1.50", 1.5.convertToCurrency())
        assertEquals("$1,234.00", 1234.0.convertToCurrency())
        assertEquals("-$2.05", (-2.05).convertToCurrency())
        // Passing true with RoundingMode.DOWN gives a whole-dollar amount rounded down: 12.99
        // becomes "$12", not "$13".
        assertEquals("$12", 12.99.convertToCurrency(true, RoundingMode.DOWN))
        assertEquals(2.35, 2.345.round(2), 0.0)
        // In binary, 1.005 is held as slightly less than 1.005, so expecting 1.01 means round
        // works from the decimal value as written.
        assertEquals(1.01, 1.005.round(2), 0.0)
        // With no places given, rounding is to a whole number, and 299.5 goes up to 300.
        assertEquals(300.0, 299.5.round(), 0.0)
        assertTrue(0.01.isMoreThanZero())
        assertFalse((null as Double?).isMoreThanZero())
    }

    @Test
    fun phoneNumbersAreDigitsForDialingAndUsFormatForDisplay() {
        // All non-digits and the leading 1 are removed, leaving ten digits.
        assertEquals("5550100123", PhoneUtils.getPhoneNumber("+1 (555) 010-0123"))
        assertTrue(PhoneUtils.isValidPhoneNumber(PhoneUtils.getPhoneNumber("555.010.0123")))
        // Seven digits do not make a valid number.
        assertFalse(PhoneUtils.isValidPhoneNumber(PhoneUtils.getPhoneNumber("010-0123")))
        assertEquals("(555) 010-0123", PhoneUtils.getFormattedPhoneNuber("15550100123"))
        assertEquals("(555) 010-0123", "555-010-0123".formattedPhoneNumber)
        // Input too short to format comes back unchanged.
        assertEquals("12345", "12345".getFormattedPhoneNumber())
        assertEquals("", getFormattedPhoneNumber(null))
        assertEquals("4242", "•••• 4242".getLastFourFromCardNumber())
    }

    @Test
    fun textHelpers() {
        assertEquals("Delivery", "DELIVERY".capitalized())
        // Trimmed, lowercased, punctuation removed, and the inner space turned into an underscore.
        assertEquals("order_details", " Order Details! ".snakeCase())
        // The range 0..5 runs past the end of "62", which gives null rather than an exception;
        // 0..3 is inclusive and takes four characters.
        assertNull("62".substringOrNull(0..5))
        assertEquals("6221", "622126".substringOrNull(0..3))
        assertEquals("fallback", "".useIfEmpty("fallback"))
        assertEquals(2, listOf("a", "b", "c").indexOfFirstOrNull { it == "c" })
        assertNull(listOf("a").indexOfFirstOrNull { it == "z" })
        assertEquals(mapOf("kept" to 1), mutableMapOf<String, Int>().apply {
            putIfNotNull("kept", 1)
            putIfNotNull("dropped", null)
        })
    }
}
