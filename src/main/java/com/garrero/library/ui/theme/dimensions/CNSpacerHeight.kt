/*
 * Holds seven spacer heights as Dp, each also readable under a lower-case alias.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class CNSpacerHeight(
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
     * JvmName renames the getter, since s and S would both compile to getS; m and l do the same.
     */
    @get:JvmName("getSLower") val s: Dp get() = S
    @get:JvmName("getMLower") val m: Dp get() = M
    @get:JvmName("getLLower") val l: Dp get() = L
    val xl: Dp get() = XL
    val xxl: Dp get() = XXL
    /**
     * xS would also compile to getXS and clash with XS, hence the renamed getter.
     */
    @get:JvmName("getxSAlias") val xS: Dp get() = XS
}
