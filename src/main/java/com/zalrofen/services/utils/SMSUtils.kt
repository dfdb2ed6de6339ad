package com.zalrofen.services.utils

import android.content.Intent
import android.net.Uri

object SMSUtils {
    private const val URI_STRING = "smsto:"
    private const val EXTRA_SMS_ADDRESS = "address"
    private const val EXTRA_SMS_BODY = "sms_body"

    /** Data class for storing SMS messages  */

    data class SMSMessage(val address: String = "", val content: String = "")

    // ---builds an intent that sends an SMS message to another device---
    fun buildSendSMSMessageIntent(smsMessage: SMSMessage): Intent {
        val smsIntent = Intent(Intent.ACTION_SENDTO)
        /**
         * smsto: with no number; the recipient comes only from the address extra.
         */
        smsIntent.data = Uri.parse(URI_STRING)
        /**
         * Empty fields are left out, so the SMS app opens without a prefilled recipient or body.
         */
        if (smsMessage.address.isNotEmpty()) {
            smsIntent.putExtra(EXTRA_SMS_ADDRESS, smsMessage.address)
        }
        if (smsMessage.content.isNotEmpty()) {
            smsIntent.putExtra(EXTRA_SMS_BODY, smsMessage.content)
        }
        return smsIntent
    }
}
