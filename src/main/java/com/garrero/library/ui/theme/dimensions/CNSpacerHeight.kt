package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * Nothing checks that XXS through XXL ascend; any Dp values are accepted.
 */
data class CNSpacerHeight(
    val XXS: Dp,
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp
)
