/*
 * Holds six Float fraction spacers, with lower-case aliases that read the same fields.
 */
package com.garrero.library.ui.theme.dimensions

data class CNPercentageSpacers(
    val XXS: Float,
    val XS: Float,
    val S: Float,
    val M: Float,
    val L: Float,
    val XL: Float
) {
    // Lower-case names that callers use for the same fractions
    val xxs: Float get() = XXS
    val xs: Float get() = XS
    /**
     * The renamed getters avoid a JVM clash: s, m and l would otherwise compile to getS, getM and
     * getL, the same as S, M and L.
     */
    @get:JvmName("getSLower") val s: Float get() = S
    @get:JvmName("getMLower") val m: Float get() = M
    @get:JvmName("getLLower") val l: Float get() = L
    val xl: Float get() = XL
}
