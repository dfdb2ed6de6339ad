/*
 * Collects the library's twelve dimension scales into one immutable value and builds
 * CNDimensionsDefault, the single instance filled with fixed sizes. The default gives every scale
 * dp sizes except percentageSpacers, which gets plain fractions from 0.04 to 0.40. The private
 * Float constants below are shared across scales. Each use turns one into Dp with the Compose .dp
 * extension, so a single constant can feed several scales at once.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.dp

/**
 * As a data class it supports copy, so a variant can replace one scale, such as radius, and keep
 * the other eleven from the default.
 */
data class CNDimensions(
    val spacerHeight: CNSpacerHeight,
    val spacerWidth: CNSpacerWidth,
    val percentageSpacers: CNPercentageSpacers,
    val boundingBox: BoundingBox,
    val boundingHeight: BoundingHeight,
    val boundingWidth: BoundingWidth,
    val cardWidth: CNCardWidth,
    val cardHeight: CNCardHeight,
    val iconDimension: IconDimension,
    val radius: CNRadius,
    val stroke: CNStroke,
    val elevation: CNElevation,
)

///////////////////////////////////////////////////////////////////////////
// Default Dimensions / Sizes
///////////////////////////////////////////////////////////////////////////

private const val dp4 = 4f
/**
 * These constants are Floats, not Dp, and each use adds .dp. Changing dp8 moves spacer XS, radius
 * XS and small elevation together. Sizes not listed here, such as 12, 64 and 145, are written
 * inline instead.
 */
private const val dp8 = 8f
private const val dp16 = 16f
private const val dp24 = 24f
private const val dp32 = 32f
private const val dp40 = 40f
private const val dp48 = 48f
private const val dp56 = 56f
private const val dp80 = 80f
/**
 * Used only by the XXXL sizes of boundingHeight and boundingWidth.
 */
private const val dp104 = 104f
/**
 * Every XXXXL bounding size and cardHeight a share this constant, so editing it resizes both.
 */
private const val dp112 = 112f

/**
 * Width and height spacers hold identical values but are separate objects, so editing one scale
 * leaves the other unchanged. boundingBox matches boundingHeight and boundingWidth up to L, then
 * differs: XXL, XXXL and XXXXL are 64, 80 and 112dp rather than 80, 104 and 112dp.
 */
val CNDimensionsDefault = CNDimensions(
    spacerWidth = CNSpacerWidth(
        XXS = dp4.dp,
        XS = dp8.dp,
        S = dp16.dp,
        M = dp24.dp,
        L = dp40.dp,
        XL = dp56.dp,
        XXL = dp80.dp
    ),
    spacerHeight = CNSpacerHeight(
        XXS = dp4.dp,
        XS = dp8.dp,
        S = dp16.dp,
        M = dp24.dp,
        L = dp40.dp,
        XL = dp56.dp,
        XXL = dp80.dp
    ),
    percentageSpacers = CNPercentageSpacers(
        XXS = 0.04f,
        XS = 0.08f,
        S = 0.16f,
        M = 0.24f,
        L = 0.32f,
        XL = 0.40f
    ),
    boundingBox = BoundingBox(
        XS = dp24.dp,
        S = dp32.dp,
        M = dp40.dp,
        L = dp48.dp,
        XL = dp56.dp,
        XXL = 64f.dp,
        XXXL = dp80.dp,
        XXXXL = dp112.dp
    ),
    boundingHeight = BoundingHeight(
        XS = dp24.dp,
        S = dp32.dp,
        M = dp40.dp,
        L = dp48.dp,
        XL = dp56.dp,
        XXL = dp80.dp,
        XXXL = dp104.dp,
        XXXXL = dp112.dp
    ),
    boundingWidth = BoundingWidth(
        XS = dp24.dp,
        S = dp32.dp,
        M = dp40.dp,
        L = dp48.dp,
        XL = dp56.dp,
        XXL = dp80.dp,
        XXXL = dp104.dp,
        XXXXL = dp112.dp
    ),
    cardWidth = CNCardWidth(
        a = 150f.dp,
        b = 280f.dp
    ),
    cardHeight = CNCardHeight(
        a = dp112.dp,
        b = 145f.dp,
        c = 177f.dp,
        d = 192f.dp,
        e = 222f.dp,
        f = 249f.dp,
        g = 290f.dp
    ),
    iconDimension = IconDimension(
        S = dp16.dp,
        M = dp24.dp,
    ),
    radius = CNRadius(
        XXS = dp4.dp,
        XS = dp8.dp,
        S = 12f.dp,
        M = dp16.dp,
        L = 20f.dp,
        XL = dp24.dp,
        XXL = 28f.dp
    ),
    stroke = CNStroke(
        A = 1f.dp,
        B = 2f.dp,
        C = 3f.dp,
    ),
    elevation = CNElevation(
        none = 0f.dp,
        small = dp8.dp,
        medium = dp16.dp,
        large = dp24.dp,
    )
)
