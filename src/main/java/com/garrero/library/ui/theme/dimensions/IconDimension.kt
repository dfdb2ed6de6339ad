package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

/**
 * Only two sizes. The constructor accepts any Dp, including zero, unchecked.
 */
data class IconDimension(
    val S: Dp,
    val M: Dp
) {
    // Lower-case names that callers use for the same sizes
    @get:JvmName("getSLower") val s: Dp get() = S
    @get:JvmName("getMLower") val m: Dp get() = M
}
