package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * Seven required heights A to G, with no defaults or ordering checks.
 */
data class CNCardHeight(
    val A: Dp,
    val B: Dp,
    val C: Dp,
    val D: Dp,
    val E: Dp,
    val F: Dp,
    val G: Dp
)
