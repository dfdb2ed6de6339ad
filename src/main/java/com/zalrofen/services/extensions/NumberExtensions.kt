package com.zalrofen.services.extensions

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

/**
 * US dollars with cents: 1.5 gives "$1.50", -2.0 gives "-$2.00".
 */
fun Double.convertToCurrency(): String = NumberFormat.getCurrencyInstance(Locale.US).format(this)

/**
 * Half-up rounding to [decimals] places: 2.345.round(2) gives 2.35.
 */
fun Double.round(decimals: Int = 0): Double =
    if (isNaN() || isInfinite()) this
    else BigDecimal(toString()).setScale(decimals, RoundingMode.HALF_UP).toDouble()

fun Double?.isMoreThanZero(): Boolean = this != null && this > 0.0
