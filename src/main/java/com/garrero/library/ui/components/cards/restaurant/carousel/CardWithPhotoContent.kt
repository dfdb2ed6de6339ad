/*
 * Supplies the body of a ConstraintLayout restaurant card as a reusable composable lambda. It lays
 * out a cover photo, an optional promo tag, an optional order-ahead sticker, and the name,
 * distance and fulfillment texts, each tied to a reference from a shared ConstraintLayoutScope.
 * Each pass first records the scope's helper hash code and resets the scope, then recreates every
 * reference and constrains each child through remembered constraint blocks. Shared state comes in
 * through the constructor: a tracker written at the start, the shake offset handed to the
 * fulfillment text's layer, and a callback scheduled after composition when the helpers changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.garrero.R
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The scope outlives a single invocation, which is why invoke resets it each time; homeCardModel
 * supplies every displayed text and every flag that picks a branch.
 */
internal class CardWithPhotoContent internal constructor(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val homeCardModel: CNRestaurantCardModel<*>,
    private val shakeTranslationX: State<Float>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        /* used for recompositions */
        contentTracker.value = Unit

        // Captured before the reset so the end of invoke can tell whether this pass changed the
        // scope's helpers.
        val helpersHashCode: Int = scope.helpersHashCode
        // Starts this pass from an emptied scope, dropping references and helpers from the
        // previous composition so the children below rebuild them.
        scope.reset()

        with(scope) {
            // All six refs exist before any child is composed, so a constraint can point at a
            // sibling placed later, as the cover photo does with headerTextRef.
            val (
                promoTagRef, coverPhotoRef, orderAheadStickerRef, headerTextRef,
                distanceTextRef, fulfillmentTextRef
            ) = scope.createRefs()

            // The s spacer height also serves as the order-ahead gap and the promo tag gap, so
            // changing that theme value moves all three.
            val coverPhotoHeight = CNTheme.dimensions.spacerHeight.s

            val orderAheadVertSpace = CNTheme.dimensions.spacerHeight.s

            val startHorzSpace = CNTheme.dimensions.spacerWidth.s

            val headerTextEndHorzSpace = CNTheme.dimensions.spacerWidth.xs
            val headerTextBottomVertSpace = CNTheme.dimensions.spacerHeight.xxs

            val promoTagVertSpace = CNTheme.dimensions.spacerHeight.s

            val context = LocalContext.current
            // Coil loads the cover URL with a crossfade; the tertiary surface colour shows while
            // loading, and the placeholder drawable is used both on failure and when the URL is
            // null.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(homeCardModel.coverPhotoUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "Restaurant Cover Photo",
                modifier = Modifier.constrainAs(
                    ref = coverPhotoRef,
                    constrainBlock = remember(headerTextRef, coverPhotoHeight) {
                        // Remembered with its inputs as keys, so the same constraint block is
                        // reused across recompositions and rebuilt only when the header ref or the
                        // height changes; the other children follow the same pattern.
                        coverPhotoConstraint(
                            headerTextRef = headerTextRef,
                            coverPhotoHeight = coverPhotoHeight
                        )
                    }
                ),
                placeholder = ColorPainter(color = CNTheme.colors.surfaceTertiary),
                error = painterResource(id = R.drawable.img_cover_placeholder),
                fallback = painterResource(id = R.drawable.img_cover_placeholder),
                contentScale = ContentScale.Crop,
                colorFilter = if (homeCardModel.isOpenNow && !homeCardModel.isUnavailable) {
                    // No tint only when the restaurant is open and not unavailable; for example,
                    // isOpenNow = true with isUnavailable = true still gets the overlay.
                    null
                } else {
                    // SrcAtop paints the overlay colour only over the image's own pixels, dimming
                    // the photo without filling transparent areas.
                    ColorFilter.tint(
                        color = CNTheme.colors.imageOverlay,
                        blendMode = BlendMode.SrcAtop
                    )
                }
            )

            /* used to check if Home card has CN promo information available */
            if (homeCardModel.hasPromo) {
                // When hasPromo is false, no child is constrained to promoTagRef, although the ref
                // is still created above.
                CNTag(
                    model = CNTagModel(
                        homeCardModel.promoText,
                        style = CNTagStyle.Promo,
                        labelStyle = CNTagLabelStyle.Sublabel,
                        icon = CNIconModel(
                            vectorId = R.drawable.v_icon_promo_fill_small,
                            iconDescription = "Promo tag icon"
                        )
                    ),
                    modifier = Modifier.constrainAs(
                        ref = promoTagRef,
                        constrainBlock = remember(promoTagVertSpace, startHorzSpace) {
                            promoTagConstraint(
                                promoTagVertSpace = promoTagVertSpace,
                                promoTagHorzSpace = startHorzSpace
                            )
                        }
                    )
                )
            }

            /*
            * Displays Order Ahead logo when
            * 1. restaurant is closed and Order Ahead is available
            */
            if (!homeCardModel.isOpenNow && homeCardModel.hasOrderAhead) {
                // Shown only for a closed restaurant offering order ahead; an open one never gets
                // the sticker, whatever hasOrderAhead says.
                Image(
                    modifier = Modifier
                        .size(CNTheme.dimensions.boundingBox.xl)
                        .constrainAs(
                            ref = orderAheadStickerRef,
                            constrainBlock = remember(
                                startHorzSpace,
                                coverPhotoRef,
                                orderAheadVertSpace
                            ) {
                                // Anchored to coverPhotoRef, whose image is composed
                                // unconditionally above, so the sticker always has something to
                                // attach to.
                                orderAheadConstraint(
                                    orderAheadHorzSpace = startHorzSpace,
                                    coverPhotoRef = coverPhotoRef,
                                    orderAheadVertSpace = orderAheadVertSpace
                                )
                            }
                        ),
                    imageVector = ImageVector.vectorResource(id = R.drawable.v_sticker_orderahead),
                    contentDescription = "Order ahead logo"
                )
            }

            // The name is cut to one line, and its constraint block takes both the distance and
            // fulfillment refs, so the three texts are positioned in relation to each other.
            CNText(
                homeCardModel.name,
                textStyle = CNTheme.textStyle.title1,
                modifier = Modifier.constrainAs(
                    ref = headerTextRef,
                    constrainBlock = remember(
                        startHorzSpace, distanceTextRef, headerTextEndHorzSpace,
                        fulfillmentTextRef, headerTextBottomVertSpace
                    ) {
                        nameConstraint(
                            headerTextStartHorzSpace = startHorzSpace,
                            distanceTextRef = distanceTextRef,
                            headerTextEndHorzSpace = headerTextEndHorzSpace,
                            fulfillmentTextRef = fulfillmentTextRef,
                            headerTextBottomVertSpace = headerTextBottomVertSpace
                        )
                    }
                ),
                textColor = CNTheme.colors.contentPrimary,
                maxLines = 1
            )

            // The distance text takes headerTextRef, tying it back to the name composed just
            // above.
            CNText(
                homeCardModel.distance,
                textStyle = CNTheme.textStyle.sublabel2,
                modifier = Modifier.constrainAs(
                    ref = distanceTextRef,
                    constrainBlock = remember(headerTextRef, startHorzSpace) {
                        distanceConstraint(
                            headerTextRef = headerTextRef,
                            distanceTextStartHorzSpace = startHorzSpace
                        )
                    }
                ),
                textColor = CNTheme.colors.contentPrimary,
                maxLines = 1
            )

            CNText(
                homeCardModel.fulfillmentInfo,
                textStyle = CNTheme.textStyle.sublabel2,
                modifier = Modifier
                    .constrainAs(
                        ref = fulfillmentTextRef,
                        constrainBlock = remember(startHorzSpace, promoTagVertSpace) {
                            fulfillmentConstraint(
                                headerTextStartHorzSpace = startHorzSpace,
                                promoTagVertSpace = promoTagVertSpace
                            )
                        }
                    )
                    .graphicsLayer(
                        block = remember(shakeTranslationX) {
                            // Keyed on the State object rather than its value, so a changing shake
                            // offset does not rebuild the layer block.
                            shakeLayerConstraint(shakeTranslationX = shakeTranslationX)
                        }
                    ),
                textColor = if (homeCardModel.isOpenNow) {
                    // The colour depends only on isOpenNow, unlike the photo tint, so an open but
                    // unavailable restaurant keeps the accent colour.
                    CNTheme.colors.contentAccent
                } else {
                    CNTheme.colors.contentSecondary
                },
                maxLines = 1
            )
        }

        // A differing hash means this pass added or removed helpers; SideEffect runs
        // onHelpersChanged only after the composition is applied, so a discarded pass never
        // triggers it.
        if (scope.helpersHashCode != helpersHashCode) SideEffect(effect = onHelpersChanged)
    }
}
