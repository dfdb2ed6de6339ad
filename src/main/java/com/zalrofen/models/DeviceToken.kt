package com.zalrofen.models

/**
 * The push token of this device, sent for the logged-in customer (targetId).
 */
data class DeviceToken(
    var targetId: String? = null,
    var token: String? = null
) : BaseModel()
