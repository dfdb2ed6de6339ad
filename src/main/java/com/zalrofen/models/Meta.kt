package com.zalrofen.models

/**
 * Sent along with requests: the device type, the push token and the partner that referred the
 * user.
 */
data class Meta(
    var deviceType: String? = null,
    var pushNotification: PushNotification? = null,
    var partnerStackId: String? = null
) : BaseModel()
