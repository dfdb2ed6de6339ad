package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * Every size must be given; copy() can override single sizes.
 */
data class BoundingWidth(
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp,
    val XXXL: Dp,
    val XXXXL: Dp
)
