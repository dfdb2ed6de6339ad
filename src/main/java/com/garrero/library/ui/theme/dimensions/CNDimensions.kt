package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.dp

/**
 * A data class, so copy(radius = ...) gives a variant set with one scale replaced and the rest
 * shared.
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
 * Plain Float constants, turned into Dp by .dp at each use. Values appearing once, such as 64f or
 * 12f, are written inline.
 */
private const val dp8 = 8f
private const val dp16 = 16f
private const val dp24 = 24f
private const val dp32 = 32f
private const val dp40 = 40f
private const val dp48 = 48f
private const val dp56 = 56f
private const val dp80 = 80f
private const val dp104 = 104f
private const val dp112 = 112f

/**
 * Width and height spacers hold identical values but are separate objects, so editing one scale
 * leaves the other unchanged. boundingBox matches boundingHeight and boundingWidth up to L, then
 * differs: XL, XXL and XXXL are 64, 80 and 112dp rather than 80, 104 and 112dp.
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
        XXS = dp24.dp,
        XS = dp32.dp,
        S = dp40.dp,
        M = dp48.dp,
        L = dp56.dp,
        XL = 64f.dp,
        XXL = dp80.dp,
        XXXL = dp112.dp
    ),
    boundingHeight = BoundingHeight(
        XXS = dp24.dp,
        XS = dp32.dp,
        S = dp40.dp,
        M = dp48.dp,
        L = dp56.dp,
        XL = dp80.dp,
        XXL = dp104.dp,
        XXXL = dp112.dp
    ),
    boundingWidth = BoundingWidth(
        XXS = dp24.dp,
        XS = dp32.dp,
        S = dp40.dp,
        M = dp48.dp,
        L = dp56.dp,
        XL = dp80.dp,
        XXL = dp104.dp,
        XXXL = dp112.dp
    ),
    cardWidth = CNCardWidth(
        Half = 150f.dp,
        Full = 280f.dp
    ),
    cardHeight = CNCardHeight(
        Square = dp112.dp,
        HalfCard = 145f.dp,
        SmallCard = 177f.dp,
        MediumCard = 192f.dp,
        TallCard = 222f.dp,
        FeaturedCard = 249f.dp,
        FeaturedWithoutImage = 290f.dp
    ),
    iconDimension = IconDimension(
        small = dp16.dp,
        medium = dp24.dp,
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
        thin = 1f.dp,
        regular = 2f.dp,
        thick = 3f.dp,
    ),
    elevation = CNElevation(
        None = 0f.dp,
        Small = dp8.dp,
        Medium = dp16.dp,
        Large = dp24.dp,
    )
)
