/*
 * Holds eight Dp sizes from XS to XXXXL as immutable data, with lower-case getters returning the
 * same values.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class BoundingBox(
    val XS: Dp,
    val S: Dp,
    val M: Dp,
    val L: Dp,
    val XL: Dp,
    val XXL: Dp,
    val XXXL: Dp,
    val XXXXL: Dp
) {
    // Lower-case names that callers use for the same sizes
    val xs: Dp get() = XS
    /**
     * On the JVM, s, m, l and xS would get the same getter names as S, M, L and XS, so JvmName
     * renames them.
     */
    @get:JvmName("getSLower") val s: Dp get() = S
    @get:JvmName("getMLower") val m: Dp get() = M
    @get:JvmName("getLLower") val l: Dp get() = L
    val xl: Dp get() = XL
    val xxl: Dp get() = XXL
    val xxxl: Dp get() = XXXL
    val xxxxl: Dp get() = XXXXL
    @get:JvmName("getxSAlias") val xS: Dp get() = XS
}
