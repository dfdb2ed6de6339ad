/*
 * One tip choice with its amount and rate, plus a flag marking whether it is the current tip.
 */
package com.zalrofen.models

data class TipOption(
    var amount: Double = 0.0,
    var rate: Double = 0.0,
    var isCurrentTip: Boolean = false,
) : BaseModel()
