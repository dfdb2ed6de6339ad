/*
 * Holds eight width sizes in Dp, from XS to XXXXL, with lower-case getters that read the same
 * values.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class BoundingWidth(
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
     * Without JvmName, s, m and l would compile to getS, getM and getL and clash with the
     * upper-case getters.
     */
    @get:JvmName("getSLower") val s: Dp get() = S
    @get:JvmName("getMLower") val m: Dp get() = M
    @get:JvmName("getLLower") val l: Dp get() = L
    val xl: Dp get() = XL
    val xxl: Dp get() = XXL
    val xxxl: Dp get() = XXXL
    val xxxxl: Dp get() = XXXXL
}
