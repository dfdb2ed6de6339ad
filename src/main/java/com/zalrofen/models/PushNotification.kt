/*
 * Holds the push token that Meta carries in pushNotification.
 */
package com.zalrofen.models

data class PushNotification(
    var token: String? = null
) : BaseModel()
