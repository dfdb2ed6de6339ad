package com.zalrofen.models

/**
 * A fee charged to the diner, with its label and a description of what it is for.
 */
data class DinerFee(
    var amount: Double? = null,
    var label: String? = null,
    var description: String? = null
) : BaseModel()
