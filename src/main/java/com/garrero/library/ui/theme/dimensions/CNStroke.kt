package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * As a data class, copy() with one named argument keeps the other values.
 */
data class CNStroke(
    val A: Dp,
    val B: Dp,
    val C: Dp
) {
    // Lower-case names that callers use for the same sizes
    @get:JvmName("getALower") val a: Dp get() = A
    @get:JvmName("getBLower") val b: Dp get() = B
    @get:JvmName("getCLower") val c: Dp get() = C
}
