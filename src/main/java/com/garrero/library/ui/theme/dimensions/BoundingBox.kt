package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * All eight sizes are required; equal values make instances compare equal.
 */
data class BoundingBox(
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp,
    val XXXL: Dp,
    val XXXXL: Dp
)
