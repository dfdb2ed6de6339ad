package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * Default steps rise by 4dp each, from XXS 4dp to XXL 28dp.
 */
data class CNRadius(
    val XXS: Dp,
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp,
)
