/*
 * Pairs a tip-adjustment flag with optional tip details, null by default.
 */
package com.zalrofen.models

data class OrderAdjustment(
    var canAdjustTip: Boolean = false,
    var tip: TipAdjustment? = null
): BaseModel()
