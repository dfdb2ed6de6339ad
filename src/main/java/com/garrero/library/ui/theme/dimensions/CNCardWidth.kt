/*
 * Holds two Dp values, a and b, as an immutable data class.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class CNCardWidth(
    val a: Dp,
    val b: Dp
)
