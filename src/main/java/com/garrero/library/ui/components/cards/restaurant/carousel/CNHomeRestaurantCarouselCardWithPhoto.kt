/*
 * Draws one restaurant card for a home carousel: a fixed-height card whose ConstraintLayout stacks
 * a full-size background photo, an open/closed badge, an icon tile, an optional see-cart button, a
 * round photo, the name, a city line and cuisine chips. Every visual choice is read from the
 * CNRestaurantCardModel: isRestaurantOpen dims the images and icon and greys the cart colour,
 * while showDeliveryAvailable swaps the icon and decides whether the cart button exists and what
 * the icon tile and photo are anchored to. The only local state is the isShaking flag. A tap on a
 * closed card flips it, animateFloatAsState turns it into a pixel offset, and only the badge reads
 * that offset. The preview functions at the end render the card for several sample models inside
 * CNTheme.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.constraintlayout.compose.ConstraintLayout
import com.garrero.library.ui.R
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

@Composable
fun <R> CNHomeRestaurantCarouselCardWithPhotos(
    modifier: Modifier = Modifier,
    homeCardModel: CNRestaurantCardModel<R>,
    onCardClick: () -> Unit
) {
    // The fixed height is applied before the caller's modifier is chained on. In Compose's
    // outer-first order, a later height in that modifier cannot override it.
    CNCard(
        modifier = Modifier
            .height(CNTheme.dimensions.cardHeight)
            .background(CNTheme.colors.transparent)
            .then(modifier)
    ) {
        // Tapping a closed restaurant plays a short horizontal shake instead of opening it.
        var isShaking by remember { mutableStateOf(false) }
        // Each flip animates toward the new target in three 100 ms linear legs that reverse
        // between legs, so the odd count ends on the target. Going to 15, the offset runs 0 to 15,
        // back to 0, then to 15. finishedListener then clears the flag, and the same spec runs 15
        // to 0, to 15, to 0, about 600 ms in all.
        val translateXPx by animateFloatAsState(
            targetValue = if (isShaking) 15f else 0f,
            animationSpec = repeatable(
                iterations = 3,
                animation = tween(durationMillis = 100, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            finishedListener = { isShaking = false }
        )

        // The whole layout area is the tap target, so a tap anywhere on the card either opens it
        // or shakes the badge.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .safeClickable(
                    onClick = {
                        if (homeCardModel.isRestaurantOpen) {
                            onCardClick()
                        } else {
                            // The flag is toggled rather than set to true, so a tap during a shake
                            // retargets the offset toward 0 from wherever it is. Once a run
                            // finishes, finishedListener leaves the flag false, so the next tap
                            // starts a fresh shake.
                            isShaking = !isShaking
                        }
                    }
                )
        ) {

            // These refs are the ones that other constraints point at. The badge and icon tile
            // take an inline createRef() because nothing links to them.
            val (
                restaurantImageRef, restaurantNameRef, restaurantAddressRef, cuisineRef, cartButtonRef,
                backgroundImageRef
            ) = CNRestaurantCardReferences()
            // Read here: the constraint blocks below are not composable.
            val spacingExtraSmall = CNTheme.dimensions.spacingExtraSmall

            // The same colour serves as the see-cart button's fill and its border, so a closed
            // restaurant greys the whole button.
            val cartColor = if (homeCardModel.isRestaurantOpen) CNTheme.colors.primary else CNTheme.colors.outline
            // With delivery available, the tile shows the scooter drawable and no cart button is
            // composed. Otherwise the tile shows the cart drawable next to the button.
            val iconDrawable =
                if (homeCardModel.showDeliveryAvailable) R.drawable.cn_home_cart_scooter else R.drawable.cn_ic_shopping_cart_white
            // The background covers the entire layout and is centred on the parent on both axes.
            // It is dimmed with the theme's disable alpha when the restaurant is closed.
            val modifierForBackground = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .alpha(
                    if (homeCardModel.isRestaurantOpen) {
                        1F
                    } else {
                        CNTheme.alphas.disableAlpha
                    }
                )
                .constrainAs(backgroundImageRef) {
                    linkTo(top = parent.top, bottom = parent.bottom)
                    linkTo(start = parent.start, end = parent.end)
                }

            CNHomeRestaurantCarouselCardBackground(
                modifier = modifierForBackground,
                restaurantImage = homeCardModel.restaurantImage
            )
            // Only the badge receives the shake offset. graphicsLayer moves it at draw time, so
            // the constraints and the other elements do not move.
            CNOpenClosedBadge(
                isOpened = homeCardModel.isRestaurantOpen,
                modifier = Modifier
                    .graphicsLayer { translationX = translateXPx }
                    .padding(CNTheme.dimensions.spacingExtraSmall)
                    .constrainAs(createRef()) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
            )
            // The tile sits on the bottom edge. Its horizontal anchor depends on whether the cart
            // button is present.
            val modifierForIcon = Modifier
                .alpha(
                    if (homeCardModel.isRestaurantOpen) {
                        1F
                    } else {
                        CNTheme.alphas.disableAlpha
                    }
                )
                .constrainAs(createRef()) {
                    // The delivery branch links only to the parent, because the element bound to
                    // cartButtonRef is composed only when showDeliveryAvailable is false.
                    if (homeCardModel.showDeliveryAvailable) {
                        end.linkTo(parent.end)
                    } else {
                        end.linkTo(cartButtonRef.start)
                    }
                    bottom.linkTo(parent.bottom)
                }
            CNCard(
                modifier = modifierForIcon,
                backgroundColor = CNTheme.colors.primary,
                shape = CNTheme.shapes.mediumRoundCorneredShape
            ) {
                Icon(
                    modifier = Modifier.padding(CNTheme.dimensions.spacingSmall),
                    painter = painterResource(id = iconDrawable),
                    tint = CNTheme.colors.onPrimary,
                    contentDescription = null
                )
            }
            // The button is vertically centred on the end edge, and the icon tile and photo
            // constrain against it in this case.
            if (!homeCardModel.showDeliveryAvailable) {
                CNFilledButton(
                    new = @Composable {
                        CNButtonConfig(
                            paddingValues = PaddingValues(
                                CNTheme.dimensions.spacingSmall,
                            ),
                            borderColor = cartColor,
                            labelText = stringResource(id = R.string.cn_see_cart),
                            iconStart = CNIconConfig(
                                drawableRes = R.drawable.cn_ic_shopping_cart_white,
                                modifier = Modifier.size(CNConsts.THIRTY_TWO_DP),
                                contentDescription = null
                            )
                        )
                    },
                    style = CNButtonSize.Small,
                    color = cartColor,
                    onClick = {},
                    modifier = Modifier.constrainAs(cartButtonRef) {
                        end.linkTo(parent.end)
                        linkTo(top = parent.top, bottom = parent.bottom)
                    },
                )
            }
            // This image loads the same restaurantImage as the background and is likewise dimmed
            // when the restaurant is closed.
            CNCoilImage(
                data = homeCardModel.restaurantImage,
                modifier = Modifier
                    .alpha(if (homeCardModel.isRestaurantOpen) 1F else CNTheme.alphas.disableAlpha)
                    .size(CNTheme.dimensions.iconDefault)
                    .constrainAs(restaurantImageRef) {
                        // Absolute edges do not flip in right-to-left layouts, so the photo stays
                        // on the physical left. With delivery it is only left-anchored.
                        if (homeCardModel.showDeliveryAvailable) {
                            absoluteLeft.linkTo(parent.absoluteLeft, margin = spacingExtraSmall)
                        } else {
                            // Linking both the left and right sides of a fixed-size photo centres
                            // it between the parent's left margin and the cart button's left edge.
                            absoluteLeft.linkTo(parent.absoluteLeft, margin = spacingExtraSmall)
                            absoluteRight.linkTo(cartButtonRef.absoluteLeft)
                        }
                        linkTo(top = parent.top, bottom = parent.bottom)
                    },
                shape = homeCardModel.restaurantImageShape,
                loadingImgSize = homeCardModel.initialsTextSize
            )
            // The name is pinned to the top-start corner and cut to one line. The address and
            // chips stack below it in turn.
            CNText(
                modifier = Modifier.constrainAs(restaurantNameRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
                text = homeCardModel.name,
                maxLines = 1,
                style = CNTheme.typography.subtitle2,
                color = CNTheme.colors.onSurface
            )
            CNText(
                modifier = Modifier.constrainAs(restaurantAddressRef) {
                    top.linkTo(restaurantNameRef.bottom)
                    start.linkTo(parent.start)
                },
                text = buildString {
                    // The state is appended only when it is non-null. City "A" with state "B"
                    // gives "A, B", and with a null state the text is just "A".
                    append(homeCardModel.city)
                    append(homeCardModel.state?.let { ", $it" } ?: "")
                },
                maxLines = 1,
                style = CNTheme.typography.caption,
                color = CNTheme.colors.onSurface
            )
            // The chips follow the address with a small gap. Their row length comes from the
            // model's cuisineList.
            CNHomeRestaurantCategories(
                modifier = Modifier.constrainAs(cuisineRef) {
                    top.linkTo(restaurantAddressRef.bottom, margin = spacingExtraSmall)
                    start.linkTo(parent.start)
                },
                chipsList = homeCardModel.cuisineList
            )
        }
    }
}

@Preview("SmallImageCard")
@PreviewLightDark
@Composable
private fun CNHomeRestaurantCarouselCardWithPhotosPreview1() {
    CNTheme {
        // The square modifier is handed to the sample-model builder, not to the card itself. It
        // sizes the model's image at restaurantImageHeight on both sides.
        var modifier = Modifier
            .size(CNTheme.dimensions.restaurantImageHeight, CNTheme.dimensions.restaurantImageHeight)

        // onCardClick is a no-op here, so in an interactive preview only a closed sample shows a
        // visible reaction, the badge shake.
        CNHomeRestaurantCarouselCardWithPhotos(
            homeCardModel = previewSmallHomeImageCardModel(
                modifier = modifier,
                shape = CNTheme.shapes.mediumRoundCorneredShape,
                initialsSize = CNTheme.typography.h5.fontSize
            ),
            onCardClick = {},
        )
    }
}

/**
 * This preview is the same as the first but built from the pizza sample model.
 */
@Preview("PizzaCard")
@PreviewLightDark
@Composable
private fun CNHomeRestaurantCarouselCardWithPhotosPreview2() {
    CNTheme {
        var modifier = Modifier
            .size(CNTheme.dimensions.restaurantImageHeight, CNTheme.dimensions.restaurantImageHeight)

        CNHomeRestaurantCarouselCardWithPhotos(
            homeCardModel = previewPizzaHomeImageCardModel(
                modifier = modifier,
                shape = CNTheme.shapes.mediumRoundCorneredShape,
                initialsSize = CNTheme.typography.h5.fontSize
            ),
            onCardClick = {},
        )
    }
}

/**
 * This preview is the same as the first but built from the Chinese sample model.
 */
@Preview("ChineseCard")
@PreviewLightDark
@Composable
private fun CNHomeRestaurantCarouselCardWithPhotosPreview3() {
    CNTheme {
        var modifier = Modifier
            .size(CNTheme.dimensions.restaurantImageHeight, CNTheme.dimensions.restaurantImageHeight)

        CNHomeRestaurantCarouselCardWithPhotos(
            homeCardModel = previewChineseHomeImageCardModel(
                modifier = modifier,
                shape = CNTheme.shapes.mediumRoundCorneredShape,
                initialsSize = CNTheme.typography.h5.fontSize
            ),
            onCardClick = {},
        )
    }
}

/**
 * This preview is the same as the first but built from the burger and fast-food sample model.
 */
@Preview("BurgerFastFoodCard")
@PreviewLightDark
@Composable
private fun CNHomeRestaurantCarouselCardWithPhotosPreview4() {
    CNTheme {
        var modifier = Modifier
            .size(CNTheme.dimensions.restaurantImageHeight, CNTheme.dimensions.restaurantImageHeight)

        CNHomeRestaurantCarouselCardWithPhotos(
            homeCardModel = previewBurgerFastFoodHomeImageCardModel(
                modifier = modifier,
                shape = CNTheme.shapes.mediumRoundCorneredShape,
                initialsSize = CNTheme.typography.h5.fontSize
            ),
            onCardClick = {},
        )
    }
}

/**
 * The delivery sample exercises the other layout branch. The scooter tile is end-aligned, there is
 * no cart button, and the photo is only left-anchored.
 */
@Preview("DeliveryAvailableCard")
@PreviewLightDark
@Composable
private fun CNHomeRestaurantCarouselCardWithPhotosPreview5() {
    CNTheme {
        var modifier = Modifier
            .size(CNTheme.dimensions.restaurantImageHeight, CNTheme.dimensions.restaurantImageHeight)

        CNHomeRestaurantCarouselCardWithPhotos(
            homeCardModel = previewDeliveryHomeImageCardModel(
                modifier = modifier,
                shape = CNTheme.shapes.mediumRoundCorneredShape,
                initialsSize = CNTheme.typography.h5.fontSize
            ),
            onCardClick = {},
        )
    }
}
