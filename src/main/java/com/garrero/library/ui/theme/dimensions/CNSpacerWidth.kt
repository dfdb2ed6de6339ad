package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * Distinct type from CNSpacerHeight, so width and height sets cannot be swapped.
 */
data class CNSpacerWidth(
    val XXS: Dp,
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp
)
