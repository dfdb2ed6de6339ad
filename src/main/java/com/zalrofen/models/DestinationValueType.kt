/*
 * Declares the strings that a help destination's required values may hold. The @StringDef check
 * applies only to values annotated with this type, and with SOURCE retention the annotation is
 * dropped after compilation.
 */
package com.zalrofen.models

import androidx.annotation.StringDef

/**
 * The values a help destination can require (HelpDestination.requiredValues).
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    DestinationValueType.NAME,
    DestinationValueType.ISSUE,
    DestinationValueType.APP_VERSION,
    DestinationValueType.DEVICE,
    DestinationValueType.EMAIL,
    DestinationValueType.ORDER_TYPE,
    DestinationValueType.RESTAURANT_NAME,
    DestinationValueType.ORDER_NUMBER
)
/**
 * Each constant is the exact string that is allowed, so the capitals must match.
 */
annotation class DestinationValueType {
    companion object {
        const val NAME = "Name"
        const val ISSUE = "Issue"
        const val APP_VERSION = "AppVersion"
        const val DEVICE = "Device"
        const val EMAIL = "Email"
        const val ORDER_TYPE = "OrderType"
        const val RESTAURANT_NAME = "RestaurantName"
        const val ORDER_NUMBER = "OrderNumber"
    }
}
