/*
 * Defines the shared neutral, success and caution shades, plus translucent white and black
 * variants, which CNColorsKt maps into CNColors roles.
 */
package com.garrero.library.ui.theme.colors

import androidx.compose.ui.graphics.Color

object CNColorGlobal {
    val Neutral1 = Color(0xFFFFFFFF)
    val Neutral2 = Color(0xFFF2F2F2)
    val Neutral3 = Color(0xFFDBDBDB)
    val Neutral4 = Color(0xFFA3A3A3)
    val Neutral5 = Color(0xFF6E6E6E)
    val Neutral6 = Color(0xFF1F1F1F)
    val Neutral7 = Color(0xFF000000)

    val Success1 = Color(0xFFE6F5EE)
    val Success2 = Color(0xFF21A369)
    val Success3 = Color(0xFF0E7A4A)

    val Caution1 = Color(0xFFFAE9E6)
    val Caution2 = Color(0xFFF5563D)
    val Caution3 = Color(0xFFCC1B00)

    /**
     * The OP_n suffix follows the alpha byte. For example, 0x14 is 20 of 255, or about 8 percent,
     * and 0xA3 is 163 of 255, or about 64 percent.
     */
    val Neutral1_OP_8 = Color(0x14FFFFFF)
    val Neutral1_OP_16 = Color(0x29FFFFFF)
    val Neutral1_OP_24 = Color(0x3DFFFFFF)
    val Neutral1_OP_40 = Color(0x66FFFFFF)
    val Neutral1_OP_64 = Color(0xA3FFFFFF)
    val Neutral7_OP_8 = Color(0x14000000)
    val Neutral7_OP_16 = Color(0x29000000)
    val Neutral7_OP_24 = Color(0x3D000000)
    val Neutral7_OP_40 = Color(0x66000000)
    val Neutral7_OP_64 = Color(0xA3000000)
    /**
     * An alpha byte of zero hides this color whatever its RGB bytes are.
     */
    val Transparent = Color(0x00000000)
}
