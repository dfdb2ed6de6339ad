/*
 * Serializable consent settings: an overall flag plus email and sms items, each starting empty.
 */
package com.zalrofen.models

import java.io.Serializable

data class RestaurantMarketingConsent(
    var enabled: Boolean = false,
    var email: RestaurantMarketingConsentItem = RestaurantMarketingConsentItem(),
    var sms: RestaurantMarketingConsentItem = RestaurantMarketingConsentItem()

): Serializable
