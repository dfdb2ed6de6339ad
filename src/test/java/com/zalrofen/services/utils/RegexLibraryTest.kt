/*
 * Checks the shared regular expressions against sample inputs, both matches and rejections, and
 * shows two of them chained to clean a share alias.
 */
package com.zalrofen.services.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RegexLibraryTest {

    @Test
    fun namesAcceptLettersAndNameSignsOnly() {
        listOf("Mary-Ann", "O'Neil", "St. John", "José", "Zoë").forEach {
            assertTrue(it, RegexLibrary.nameValidation.matches(it))
        }
        listOf("", " Ann", "R2D2", "ann@mail", "-Ann").forEach {
            assertFalse(it, RegexLibrary.NameValidation.matches(it))
        }
    }

    @Test
    fun typedAmountsKeepTheFirstNumberWithTwoDecimals() {
        // find keeps the first number with at most two decimals. A trailing point is kept, as
        // while typing, and a leading $ is skipped.
        assertEquals("12.34", RegexLibrary.decimalsForTyping.find("12.345")?.value)
        assertEquals("1.", RegexLibrary.decimalsForTyping.find("1.")?.value)
        assertEquals("5", RegexLibrary.decimalsForTyping.find("$5")?.value)
        assertNull(RegexLibrary.decimalsForTyping.find("abc"))
    }

    @Test
    fun cleaningPatterns() {
        assertEquals("5550100123", "(555) 010-0123".replace(RegexLibrary.anythingButNumbers, ""))
        // Blank and whitespace-only lines are removed along with their line breaks.
        assertEquals("Fresh\nTasty\n", "Fresh\n\n  \nTasty\n".replace(RegexLibrary.noEmptyLines, ""))
        val alias = "joe's  pizza & more".replace(RegexLibrary.groupedWhiteSpace, "-")
            .replace(RegexLibrary.acceptableSignsForShareSheetAlias, "")
        // Worked: the whitespace runs become dashes, giving joe's-pizza-&-more; then the
        // apostrophe and ampersand are removed, leaving two dashes where & stood.
        assertEquals("joes-pizza--more", alias)
    }
}
