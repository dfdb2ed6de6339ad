/*
 * Holds seven spacer widths as Dp, each also readable under a lower-case alias that returns the
 * same value.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class CNSpacerWidth(
    val XXS: Dp,
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp
) {
    // Lower-case names that callers use for the same sizes
    val xxs: Dp get() = XXS
    val xs: Dp get() = XS
    /**
     * s and S would both compile to getS on the JVM, so JvmName renames this getter.
     */
    @get:JvmName("getSLower") val s: Dp get() = S
    @get:JvmName("getMLower") val m: Dp get() = M
    @get:JvmName("getLLower") val l: Dp get() = L
    val xl: Dp get() = XL
    val xxl: Dp get() = XXL
}
