/*
 * Holds seven Dp values, a to g, as an immutable data class.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class CNCardHeight(
    val a: Dp,
    val b: Dp,
    val c: Dp,
    val d: Dp,
    val e: Dp,
    val f: Dp,
    val g: Dp
)
