package com.zalrofen.models

/**
 * A post-order adjustment sent for an order: the new tip amount.
 */
data class POAAdjustment(
    var tip: Double? = null
) : BaseModel()
