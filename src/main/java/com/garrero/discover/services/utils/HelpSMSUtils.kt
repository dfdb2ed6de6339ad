/*
 * Builds a support SMS addressed to the customer support number from remote config. The body is an
 * optional prefix and a blank line, followed by one localized line for each required value, in the
 * order the destination declares them.
 */
package com.garrero.discover.services.utils

import android.content.Context

import com.garrero.discover.R
import com.garrero.discover.services.remoteConfig.FirebaseRemoteConfigUtil
import com.zalrofen.models.DestinationValueType
import com.zalrofen.models.HelpDestination
import com.zalrofen.services.utils.SMSUtils

import timber.log.Timber

object HelpSMSUtils {

    fun buildSMSMessage(
        context: Context,
        helpDestination: HelpDestination,
        requiredValuesMap: Map<String, String>
    ): SMSUtils.SMSMessage {
        val customerSupportNumber = FirebaseRemoteConfigUtil.customerSupportNumber

        val message = buildString {
            // A null or blank prefix adds nothing, so the body then starts directly with the value
            // lines.
            helpDestination.smsPrefix?.takeIf { it.isNotBlank() }?.let {
                append(it)
                append('\n')
                append('\n')
            }

            helpDestination.requiredValues.forEach { value ->
                val displayValue = requiredValuesMap[value].orEmpty()
                // Every written line ends in a newline, including the last.
                getSMSMessageLineForRequiredValue(context, value, displayValue)?.let {
                    append(it)
                    append('\n')
                }
            }
        }

        return SMSUtils.SMSMessage(customerSupportNumber, message)
    }

    private fun getSMSMessageLineForRequiredValue(
        context: Context,
        @DestinationValueType type: String,
        value: String
    ): String? =
        when (type) {
            "Name" ->
                context.getString(R.string.text_support_info_name, value)
            "Issue" ->
                context.getString(R.string.text_support_info_issue, value)
            "AppVersion" ->
                context.getString(R.string.text_support_info_app_version, value)
            "Device" ->
                context.getString(R.string.text_support_info_device, value)
            "Email" ->
                context.getString(R.string.text_support_info_email, value)
            "OrderType" ->
                context.getString(R.string.text_support_info_order_type, value)
            "RestaurantName" ->
                context.getString(R.string.text_support_info_restaurant_name, value)
            "OrderNumber" ->
                context.getString(R.string.text_support_info_order_number, value)
            else -> {
                // An unrecognized key is logged and returns null, so the caller leaves that line
                // out instead of failing.
                Timber.e("Invalid type: $type")
                null
            }
        }
}
