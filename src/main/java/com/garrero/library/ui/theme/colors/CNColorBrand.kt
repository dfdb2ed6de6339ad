/*
 * Defines the fixed brand palette as opaque Compose colors in families of three numbered shades.
 * CNColorsKt wires these shades into the light color set, sometimes reusing one shade for several
 * roles.
 */
package com.garrero.library.ui.theme.colors

import androidx.compose.ui.graphics.Color

object CNColorBrand {
    /**
     * Each value is a 0xAARRGGBB Long, and the leading FF alpha byte makes every brand color fully
     * opaque.
     */
    val Paper1 = Color(0xFFF5F4F1)
    val Paper2 = Color(0xFFDAD8D2)
    val Paper3 = Color(0xFFB2AFA4)

    val Ink1 = Color(0xFF929BAD)
    val Ink2 = Color(0xFF343E52)
    val Ink3 = Color(0xFF142138)

    val Berry1 = Color(0xFFFAE1E1)
    val Berry2 = Color(0xFFF98686)
    val Berry3 = Color(0xFFF94E4E)

    val Fig1 = Color(0xFFDADFF7)
    val Fig2 = Color(0xFF5268CC)
    val Fig3 = Color(0xFF223BA8)

    val Orange1 = Color(0xFFFCD1C8)
    val Orange2 = Color(0xFFF99885)
    val Orange3 = Color(0xFFF9603D)

    val Lemon1 = Color(0xFFF8EDCD)
    val Lemon2 = Color(0xFFF6C774)
    val Lemon3 = Color(0xFFFCEF54)

    val Basil1 = Color(0xFFAFEEDF)
    val Basil2 = Color(0xFF2E9952)
    val Basil3 = Color(0xFF00BD71)

    val Icee1 = Color(0xFFDFF4F4)
    val Icee2 = Color(0xFF2738A3)
    val Icee3 = Color(0xFF50CDF9)
}
