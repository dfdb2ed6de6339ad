package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * No check here that XS through XXXXL increase; callers set each.
 */
data class BoundingHeight(
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp,
    val XXXL: Dp,
    val XXXXL: Dp
)
