package com.zalrofen.models

/**
 * The tips a diner can still pick for an order, with a line that describes them.
 */
data class TipAdjustment(
    var description: String? = null,
    var tipOptions: List<TipOption> = emptyList()
) : BaseModel()
