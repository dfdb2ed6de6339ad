/*
 * Lays out one restaurant carousel card in a ConstraintLayout. A cropped cover photo sits on top,
 * with an optional promo tag and order-ahead sticker drawn over it, followed by a name row with
 * the distance at its end and a fulfillment line at the bottom. The text stack hangs upward from
 * the parent bottom, and the cover sits in the space above the name. The model's open and
 * availability flags choose the cover dimming, the sticker and the fulfillment colour, while the
 * caller's shakeTranslationX state only shifts the fulfillment line as it is drawn.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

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

@Composable
private fun CarouselCardConstraintLayoutContent(
    homeCardModel: CNRestaurantCardModel<*>,
    shakeTranslationX: State<Float>
) {
    ConstraintLayout {
        val (promoTag, coverPhoto, orderAheadLogo, name, distanceText, fulfillmentInfoText) = createRefs()

        // Three of these vertical margins read the same spacerHeight.S token, so changing that
        // token moves the cover gap, the sticker inset and the top and bottom padding together.
        val verticalLargeDpMargin = CNTheme.dimensions.spacerHeight.S
        val verticalMidDpMargin = CNTheme.dimensions.spacerHeight.S
        val horizontalMidDpMargin = CNTheme.dimensions.spacerWidth.S
        val horizontalXsDpMargin = CNTheme.dimensions.spacerWidth.XS
        val verticalXxsDpMargin = CNTheme.dimensions.spacerHeight.XXS
        val verticalSmallDpMargin = CNTheme.dimensions.spacerHeight.S

        val coverContext = LocalContext.current
        val coverImageRequest = ImageRequest.Builder(coverContext)
            .data(homeCardModel.coverPhotoUrl)
            .crossfade(true)
            .build()
        // True when the restaurant is closed or flagged unavailable. For example, isOpenNow = true
        // with isUnavailable = true still dims the cover, though the fulfillment text stays
        // accent-coloured because it checks only isOpenNow.
        val restaurantNotAvailable = !homeCardModel.isOpenNow || homeCardModel.isUnavailable
        val coverBackgroundColor = CNTheme.colors.surfaceTertiary

        // While the image loads, a solid surfaceTertiary colour shows; the bundled cover drawable
        // replaces a failed load or a null URL, and Crop fills the bounds by cutting off overflow.
        AsyncImage(
            model = coverImageRequest,
            contentDescription = "Restaurant Cover Photo",
            placeholder = ColorPainter(coverBackgroundColor),
            error = painterResource(R.drawable.img_cover_placeholder),
            fallback = painterResource(R.drawable.img_cover_placeholder),
            // Dim the cover photo while the restaurant can't take orders right now
            colorFilter = if (!restaurantNotAvailable) null else
                ColorFilter.tint(CNTheme.colors.imageOverlay, BlendMode.SrcAtop),
            contentScale = ContentScale.Crop,
            modifier = Modifier.constrainAs(coverPhoto) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The cover's bottom is tied to the name's top, so its vertical slot depends on
                // the text stack below it.
                bottom.linkTo(name.top, margin = verticalLargeDpMargin)
            }
        )

        // Declared after the cover, so it draws over the cover's top-start corner; when hasPromo
        // is false the promoTag ref is simply left unused.
        if (homeCardModel.hasPromo) {
            CNTag(
                model = CNTagModel(
                    label = homeCardModel.promoText,
                    style = CNTagStyle.Promo,
                    labelStyle = CNTagLabelStyle.Sublabel,
                    icon = CNIconModel(
                        vectorId = R.drawable.v_icon_promo_fill_small,
                        iconDescription = "Promo tag icon"
                    )
                ),
                modifier = Modifier
                    .constrainAs(promoTag) {
                        top.linkTo(parent.top, margin = verticalSmallDpMargin)
                        start.linkTo(parent.start, margin = horizontalMidDpMargin)
                    }
            )
        }

        // Only a closed restaurant that can take orders ahead gets the sticker (isOpenNow = false,
        // hasOrderAhead = true); its bottom is tied to the cover's bottom, which keeps it inside
        // the cover's end corner.
        if (!homeCardModel.isOpenNow && homeCardModel.hasOrderAhead) {
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.v_sticker_orderahead),
                contentDescription = "Order ahead logo",
                modifier = Modifier
                    .size(CNTheme.dimensions.boundingBox.XL)
                    .constrainAs(orderAheadLogo) {
                        end.linkTo(parent.end, margin = horizontalMidDpMargin)
                        bottom.linkTo(coverPhoto.bottom, margin = verticalMidDpMargin)
                    },
            )
        }

        CNText(
            text = homeCardModel.name,
            textStyle = CNTheme.textStyle.title1,
            color = CNTheme.colors.contentPrimary,
            modifier = Modifier
                .constrainAs(name) {
                    start.linkTo(parent.start, margin = horizontalMidDpMargin)
                    end.linkTo(distanceText.start, margin = horizontalXsDpMargin)
                    bottom.linkTo(fulfillmentInfoText.top, margin = verticalXxsDpMargin)
                    // Fills the width between the parent start and the distance text, so a long
                    // name stays on its single line without running under the distance.
                    width = Dimension.fillToConstraints
                },
            maxLines = 1
        )

        CNText(
            text = homeCardModel.distance,
            textStyle = CNTheme.textStyle.sublabel2,
            color = CNTheme.colors.contentPrimary,
            modifier = Modifier
                .constrainAs(distanceText) {
                    // Tied only to the name's top, so the distance rides on the name's row.
                    top.linkTo(name.top)
                    end.linkTo(parent.end, margin = horizontalMidDpMargin)
                },
            maxLines = 1
        )

        CNText(
            text = homeCardModel.fulfillmentInfo,
            textStyle = CNTheme.textStyle.sublabel2,
            color = when {
                // Colour follows isOpenNow alone, unlike the cover dimming, which also uses
                // isUnavailable.
                homeCardModel.isOpenNow -> CNTheme.colors.contentAccent
                else -> CNTheme.colors.contentSecondary
            },
            modifier = Modifier.constrainAs(fulfillmentInfoText) {
                start.linkTo(parent.start, margin = horizontalMidDpMargin)
                bottom.linkTo(parent.bottom, margin = verticalSmallDpMargin)
            }.graphicsLayer {
                // The state is read inside the graphicsLayer block, so each shake frame updates
                // only this layer; the text moves without recomposing or re-laying out the card
                // and never pushes other items.
                translationX = shakeTranslationX.value
            },
            maxLines = 1
        )
    }
}
