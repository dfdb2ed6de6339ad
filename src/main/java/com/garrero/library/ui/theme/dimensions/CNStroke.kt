package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * As a data class, copy() with one named argument keeps the other values.
 */
data class CNStroke(
    val A: Dp,
    val B: Dp,
    val C: Dp
)
