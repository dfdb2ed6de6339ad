/*
 * Builds the light color set by passing palette entries to CNColors by position and reuses that
 * same instance for dark mode. Since every argument binds by position, this list must follow
 * CNColors' parameter order exactly. Inserting or moving a parameter there shifts every later
 * color into the wrong role. The JvmName annotation sets the Java-facing class name for these
 * top-level values.
 */
@file:JvmName("CNColorsKt")

package com.garrero.library.ui.theme.colors

/**
 * Some entries fill several positions, such as Paper1, Ink3 and Neutral1, so editing one palette
 * value changes multiple roles at once.
 */
val CNColorsLight = CNColors(
    CNColorGlobal.Neutral1,
    CNColorBrand.Paper1,
    CNColorBrand.Paper2,
    CNColorBrand.Paper1,
    CNColorBrand.Paper2,
    CNColorBrand.Fig3,
    CNColorGlobal.Success1,
    CNColorGlobal.Caution1,
    CNColorBrand.Ink3,
    CNColorBrand.Ink2,
    CNColorBrand.Ink3,
    CNColorGlobal.Neutral5,
    CNColorBrand.Paper3,
    CNColorBrand.Fig2,
    CNColorBrand.Fig3,
    CNColorBrand.Berry3,
    CNColorGlobal.Success3,
    CNColorGlobal.Caution3,
    CNColorGlobal.Neutral1,
    CNColorBrand.Ink1,
    CNColorBrand.Fig1,
    CNColorGlobal.Success2,
    CNColorGlobal.Caution2,
    CNColorBrand.Paper2,
    CNColorBrand.Paper3,
    CNColorBrand.Ink3,
    CNColorBrand.Fig3,
    CNColorGlobal.Caution3,
    CNColorGlobal.Neutral7_OP_24,
    CNColorBrand.Ink1,
    CNColorBrand.Ink2,
    CNColorGlobal.Neutral1,
    CNColorGlobal.Caution2,
    CNColorGlobal.Neutral1_OP_24,
    CNColorGlobal.Neutral7_OP_24,
    CNColorGlobal.Neutral7_OP_16,
    CNColorGlobal.Neutral7_OP_64,
    CNColorGlobal.Neutral1_OP_64,
    CNColorGlobal.Neutral7_OP_40,
    CNColorGlobal.Neutral7_OP_8,
    CNColorGlobal.Neutral1_OP_8,
    // Brand
    CNColorBrand.Paper1,
    CNColorBrand.Paper2,
    CNColorBrand.Paper3,
    CNColorBrand.Ink1,
    CNColorBrand.Ink2,
    CNColorBrand.Ink3,
    CNColorBrand.Berry1,
    CNColorBrand.Berry2,
    CNColorBrand.Berry3,
    CNColorBrand.Orange1,
    CNColorBrand.Orange2,
    CNColorBrand.Orange3,
    CNColorBrand.Lemon1,
    CNColorBrand.Lemon2,
    CNColorBrand.Lemon3,
    CNColorBrand.Basil1,
    CNColorBrand.Basil2,
    CNColorBrand.Basil3,
    CNColorBrand.Icee1,
    CNColorBrand.Icee2,
    CNColorBrand.Icee3,
    CNColorGlobal.Transparent
)

/**
 * Dark points at the very same instance as light, so both sets always hold identical colors.
 */
val CNColorsDark: CNColors = CNColorsLight
