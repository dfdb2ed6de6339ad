/*
 * Groups placement, user-agent, device and user identifiers as four required read-only values.
 */
package com.garrero.discover.models

data class MomentScienceRequest(
    val placement: String,
    val userAgent: String,
    val uniqueDeviceId: String,
    val userID: String
)
