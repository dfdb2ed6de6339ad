package com.garrero.library.ui.theme.dimensions

/**
 * Plain Float fractions, not Dp: M = 0.24f of 400dp is 96dp.
 */
data class CNPercentageSpacers(
    val XXS: Float,
    val XS: Float,
    val S: Float,
    val M: Float,
    val L: Float,
    val XL: Float
)
