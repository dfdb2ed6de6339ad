/*
 * Serializable settings for one consent channel: enabled flag, label with its own detail config,
 * default-state flag and details, all empty or false.
 */
package com.zalrofen.models

import java.io.Serializable

data class RestaurantMarketingConsentItem(
    var enabled: Boolean = false,
    var label: String = "",
    var labelConfig: RestaurantMarketingConsentItemDetail = RestaurantMarketingConsentItemDetail(),
    var defaultState: Boolean = false,
    var details: RestaurantMarketingConsentItemDetail = RestaurantMarketingConsentItemDetail()
): Serializable
