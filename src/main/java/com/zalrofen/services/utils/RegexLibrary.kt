package com.zalrofen.services.utils

/**
 * The patterns the app validates and cleans text with.
 */
object RegexLibrary {

    /**
     * A first or last name: a letter, then letters, spaces, apostrophes, periods and hyphens
     * ("Mary-Ann", "O'Neil", "St. John"); digits and other signs fail, and so does an empty name.
     */
    @JvmField
    val nameValidation = Regex("^\\p{L}[\\p{L} '.\\-]*$")

    @JvmField
    val NameValidation = nameValidation

    /** Every character that is not a digit, to strip formatting from phone and card numbers. */
    @JvmField
    val anythingButNumbers = Regex("[^0-9]")

    @JvmField
    val AnythingButNumbers = anythingButNumbers

    /**
     * The first amount in typed text with at most two decimals: "12.345" gives "12.34", "1." gives
     * "1.", "$5" gives "5", and text without a digit gives no match.
     */
    @JvmField
    val decimalsForTyping = Regex("\\d+(\\.\\d{0,2})?")

    /** Blank lines (only spaces or tabs) with their line break. */
    @JvmField
    val noEmptyLines = Regex("(?m)^[ \\t]*\\r?\\n")

    /** Runs of white space, replaced by one separator. */
    @JvmField
    val groupedWhiteSpace = Regex("\\s+")

    /** What a share-link alias may not contain: anything but lower-case letters, digits, - and _. */
    @JvmField
    val acceptableSignsForShareSheetAlias = Regex("[^a-z0-9_\\-]")
}
