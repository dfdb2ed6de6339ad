package com.zalrofen.models

/**
 * A credit taken off an order's total.
 */
data class Credit(
    var name: String? = null,
    var description: String? = null,
    var amount: Double? = null
) : BaseModel()
