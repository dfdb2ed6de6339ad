/*
 * Serializable text template paired with a link, both starting empty.
 */
package com.zalrofen.models

import java.io.Serializable

data class RestaurantMarketingConsentItemDetail(
    var textTemplate: String = "",
    var link: RestaurantMarketingConsentLink = RestaurantMarketingConsentLink()
): Serializable
