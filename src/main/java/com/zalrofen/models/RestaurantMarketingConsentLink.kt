/*
 * Pairs display text with a URL; both default to empty, and the class is Serializable.
 */
package com.zalrofen.models

import java.io.Serializable

data class RestaurantMarketingConsentLink(var text: String = "", var url: String = ""): Serializable
