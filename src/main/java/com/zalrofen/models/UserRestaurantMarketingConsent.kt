/*
 * Nullable email and SMS opt-in flags that both start as null rather than false; the class is
 * Serializable.
 */
package com.zalrofen.models

import java.io.Serializable

data class UserRestaurantMarketingConsent (
    var emailOptIn: Boolean? = null,
    var smsOptIn: Boolean? = null
): Serializable
