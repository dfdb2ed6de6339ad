package com.zalrofen.services.utils

import com.zalrofen.services.extensions.getFormattedPhoneNumber

/**
 * US phone numbers: the dialable digits, their check and their display form.
 */
object PhoneUtils {

    private const val PHONE_LENGTH = 10

    /**
     * The ten digits of a US number: formatting is dropped, and so is a leading country code 1
     * ("+1 (555) 010-0123" gives "5550100123"). Other input keeps all its digits.
     */
    fun getPhoneNumber(phone: String): String {
        val digits = phone.replace(RegexLibrary.anythingButNumbers, "")
        return if (digits.length == PHONE_LENGTH + 1 && digits.startsWith("1")) digits.substring(1) else digits
    }

    /**
     * True for exactly ten digits, a number as getPhoneNumber gives it.
     */
    fun isValidPhoneNumber(phone: String): Boolean =
        phone.length == PHONE_LENGTH && phone.all { it.isDigit() }

    /**
     * "(555) 010-0123" for a US number; anything else as it is, and "" for null.
     */
    fun getFormattedPhoneNuber(phone: String?): String = phone?.getFormattedPhoneNumber() ?: ""
}
