package com.zalrofen.services.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * US dollars with cents: 1.5 gives "$1.50", -2.0 gives "-$2.00". [withoutCents] gives whole
 * dollars, rounded with [roundingMode] (12.99 with DOWN gives "$12"). A missing amount (an order or
 * cart total, a fee) reads as 0.0, "$0.00".
 */
fun Double?.convertToCurrency(withoutCents: Boolean = false, roundingMode: RoundingMode = RoundingMode.HALF_EVEN): String =
    NumberFormat.getCurrencyInstance(Locale.US).apply {
        if (withoutCents) {
            maximumFractionDigits = 0
            minimumFractionDigits = 0
        }
        this.roundingMode = roundingMode
    }.format(this ?: 0.0)

/**
 * Half-up rounding to [decimals] places: 2.345.round(2) gives 2.35.
 */
fun Double.round(decimals: Int = 0): Double =
    if (isNaN() || isInfinite()) this
    else BigDecimal(toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()

fun Double?.isMoreThanZero(): Boolean = this != null && this > 0.0
