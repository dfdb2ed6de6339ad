package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.garrero.R
import com.garrero.library.ui.components.button.CNButton
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme
import com.garrero.library.ui.theme.colors.CNColors
import com.garrero.library.ui.theme.dimensions.CNCardHeight
import com.garrero.library.ui.theme.dimensions.CNDimensions
import com.garrero.library.ui.theme.shapes.CNShapes
import com.garrero.library.ui.theme.textStyles.CNTextStyle

// What the carousel card with photos (CNHomeRestaurantCarouselCardWithPhotos) reads, in the
// theme's and the card model's terms.

/** The restaurant takes orders now: open and not unavailable. */
internal val CNRestaurantCardModel<*>.isRestaurantOpen: Boolean
    get() = isOpenNow && !isUnavailable

internal val CNRestaurantCardModel<*>.restaurantImage: String?
    get() = coverPhotoUrl

/** The card model carries no delivery flag, so the card offers its cart button. */
internal val CNRestaurantCardModel<*>.showDeliveryAvailable: Boolean
    get() = false

/** The line under the name: the restaurant's distance. */
internal val CNRestaurantCardModel<*>.city: String
    get() = distance

/** The card model carries no region after the distance. */
internal val CNRestaurantCardModel<*>.state: String?
    get() = null

internal val CNRestaurantCardModel<*>.cuisineList: List<String>
    get() = listOf(cuisineType).filter { it.isNotEmpty() }

internal val CNRestaurantCardModel<*>.restaurantImageShape: Shape
    @Composable
    get() = CNTheme.shapes.mediumRoundCorneredShape

internal val CNRestaurantCardModel<*>.initialsTextSize: TextUnit
    @Composable
    get() = CNTheme.textStyle.headline3.fontSize

/** Opacities of the card's parts. */
internal object CNAlphas {
    /** A closed restaurant's background, photo and icon. */
    const val disableAlpha = 0.5f
}

internal val CNTheme.alphas: CNAlphas
    get() = CNAlphas

internal val CNTheme.typography: CNTextStyle
    @Composable
    get() = textStyle

internal val CNTextStyle.subtitle2: TextStyle
    get() = title2

internal val CNTextStyle.caption: TextStyle
    get() = caption1

internal val CNTextStyle.h5: TextStyle
    get() = headline3

internal val CNColors.primary: Color
    get() = surfaceInversePrimary

internal val CNColors.onPrimary: Color
    get() = contentInversePrimary

internal val CNColors.outline: Color
    get() = borderPrimary

internal val CNColors.onSurface: Color
    get() = contentPrimary

internal val CNDimensions.spacingExtraSmall: Dp
    get() = spacerWidth.xs

internal val CNDimensions.spacingSmall: Dp
    get() = spacerWidth.s

internal val CNDimensions.iconDefault: Dp
    get() = boundingBox.xl

internal val CNDimensions.restaurantImageHeight: Dp
    get() = cardHeight.b

internal val CNShapes.mediumRoundCorneredShape: Shape
    @Composable
    get() = AllRoundShape(CNTheme.dimensions.radius.m)

/** The carousel card's height. */
internal fun Modifier.height(cardHeight: CNCardHeight): Modifier = height(cardHeight.b)

/** The six references of the carousel card's parts, in the order the card destructures them. */
internal fun ConstraintLayoutScope.CNRestaurantCardReferences() = createRefs()

internal object CNConsts {
    val THIRTY_TWO_DP = 32.dp
}

/** Sizes of a filled button. */
internal enum class CNButtonSize(val height: Dp) {
    Small(32.dp)
}

/** An icon of a button: its drawable, modifier and description. */
internal data class CNIconConfig(
    val drawableRes: Int,
    val modifier: Modifier = Modifier,
    val contentDescription: String? = null,
)

/** What a filled button shows: its label, a leading icon, its inner padding and border color. */
internal data class CNButtonConfig(
    val paddingValues: PaddingValues,
    val borderColor: Color,
    val labelText: String,
    val iconStart: CNIconConfig? = null,
)

/**
 * A button filled with [color], drawing the [CNButtonConfig] that [new] makes: a leading icon and
 * the label, in the button's [style] size.
 */
@Composable
internal fun CNFilledButton(
    new: @Composable () -> CNButtonConfig,
    style: CNButtonSize,
    color: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val config = new()
    CNButton(
        style = CNButtonStyle.Filled,
        onClick = onClick,
        modifier = modifier
            .height(style.height)
            .background(color, CNTheme.shapes.Pill),
        contentPadding = config.paddingValues,
    ) {
        config.iconStart?.let {
            Icon(
                painter = painterResource(id = it.drawableRes),
                contentDescription = it.contentDescription,
                modifier = it.modifier,
                tint = CNTheme.colors.onPrimary
            )
            Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.xs))
        }
        CNText(
            text = config.labelText,
            textStyle = CNTheme.textStyle.sublabel1,
            textColor = CNTheme.colors.onPrimary,
            maxLines = 1
        )
    }
}

/** The card's background: the restaurant's cover photo filling the card, or the surface color. */
@Composable
internal fun CNHomeRestaurantCarouselCardBackground(
    modifier: Modifier,
    restaurantImage: String?,
) {
    AsyncImage(
        model = restaurantImage,
        contentDescription = "Restaurant Cover Photo",
        modifier = modifier,
        placeholder = ColorPainter(CNTheme.colors.surfaceTertiary),
        error = painterResource(id = R.drawable.img_cover_placeholder),
        fallback = painterResource(id = R.drawable.img_cover_placeholder),
        contentScale = ContentScale.Crop
    )
}

/** A tag saying whether the restaurant is open or closed. */
@Composable
internal fun CNOpenClosedBadge(
    isOpened: Boolean,
    modifier: Modifier = Modifier,
) {
    CNTag(
        model = CNTagModel(
            label = if (isOpened) "Open" else "Closed",
            style = if (isOpened) CNTagStyle.Success else CNTagStyle.White,
            labelStyle = CNTagLabelStyle.Caption
        ),
        modifier = modifier
    )
}

/**
 * An image loaded from [data] and clipped to [shape]; the surface color shows while it loads or
 * when there is none.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun CNCoilImage(
    data: String?,
    modifier: Modifier,
    shape: Shape,
    loadingImgSize: TextUnit,
) {
    AsyncImage(
        model = data,
        contentDescription = null,
        modifier = modifier.clip(shape),
        placeholder = ColorPainter(CNTheme.colors.surfaceTertiary),
        fallback = ColorPainter(CNTheme.colors.surfaceTertiary),
        contentScale = ContentScale.Crop
    )
}

/** The restaurant's cuisines as a row of tags. */
@Composable
internal fun CNHomeRestaurantCategories(
    modifier: Modifier,
    chipsList: List<String>,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs)
    ) {
        chipsList.forEach { cuisine ->
            CNTag(
                model = CNTagModel(
                    label = cuisine,
                    style = CNTagStyle.Outlined,
                    labelStyle = CNTagLabelStyle.Caption
                )
            )
        }
    }
}

@Suppress("UNUSED_PARAMETER")
private fun previewHomeImageCardModel(
    name: String,
    cuisine: String,
    isOpen: Boolean = true,
): CNRestaurantCardModel<String> = CNRestaurantCardModel(
    hasPhotos = true,
    hasOrderAhead = false,
    hasPromo = false,
    name = name,
    cuisineType = cuisine,
    distance = "1.2 mi",
    fulfillmentInfo = "Pickup · Delivery",
    isOpenNow = isOpen,
    isUnavailable = false,
    coverPhotoUrl = "https://cdn.example/uploads/hero.png",
    data = name
)

// The previews' samples; the card takes its image modifier, shape and initials size from the
// theme, so the ones given here are not carried.

@Suppress("UNUSED_PARAMETER")
internal fun previewSmallHomeImageCardModel(modifier: Modifier, shape: Shape, initialsSize: TextUnit) =
    previewHomeImageCardModel("Small Bites", "Snacks")

@Suppress("UNUSED_PARAMETER")
internal fun previewPizzaHomeImageCardModel(modifier: Modifier, shape: Shape, initialsSize: TextUnit) =
    previewHomeImageCardModel("Pizza Place", "Pizza")

@Suppress("UNUSED_PARAMETER")
internal fun previewChineseHomeImageCardModel(modifier: Modifier, shape: Shape, initialsSize: TextUnit) =
    previewHomeImageCardModel("Golden Wok", "Chinese", isOpen = false)

@Suppress("UNUSED_PARAMETER")
internal fun previewBurgerFastFoodHomeImageCardModel(modifier: Modifier, shape: Shape, initialsSize: TextUnit) =
    previewHomeImageCardModel("Burger Stop", "Burgers")

@Suppress("UNUSED_PARAMETER")
internal fun previewDeliveryHomeImageCardModel(modifier: Modifier, shape: Shape, initialsSize: TextUnit) =
    previewHomeImageCardModel("Delivery Kitchen", "American")
