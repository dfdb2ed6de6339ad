/*
 * Draws a fixed-height restaurant card with a cover photo area on top and a text block below, both
 * inside one clickable column. Flags on the model pick what appears: the photo, a promo tag in the
 * top-start corner, an order-ahead sticker in the bottom-end corner, a grey tint on the photo and
 * the colour of the fulfillment line. One piece of remembered state, the shake flag, links the
 * click handler to the animated horizontal offset of the fulfillment text, so tapping an
 * unavailable card jiggles that line. The two previews show an open card and a closed, unavailable
 * one.
 */
package com.garrero.library.ui.components.cards.restaurant.list

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.garrero.R
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.extensions.getCustomImageUrl
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Home screen restaurant card showing the cover photo, an optional promo tag,
 * an order-ahead sticker and the restaurant details below the photo.
 *
 * The width is always `match_parent`. The height is
 * [CNTheme.dimensions.cardHeight] `g`.
 *
 * @param modifier The modifier to apply to this layout.
 * @param homeCardModel The restaurant data shown on the card.
 * @param onCardClick Called when the card is clicked.
 */
@Composable
fun <R> CNHomeRestaurantCardWithPhoto(
  modifier: Modifier = Modifier,
  homeCardModel: CNRestaurantCardModel<R>,
  onCardClick: () -> Unit
) {
  // The theme's card height is chained after the caller's modifier, so the card always fills the
  // width and uses that fixed height.
  CNCard(
    modifier = modifier
      .fillMaxWidth()
      .height(CNTheme.dimensions.cardHeight.g)
  ) {
    // Configure shake animation
    val shouldShake = remember { mutableStateOf(false) }
    // Flipping the flag moves the animation target between 0 and 15 pixels. This drives the shake
    // in both directions.
    val newOffset = if (shouldShake.value) 15f else 0f
    // Reverse with an odd count (3) runs 0→15→0→15 in 100 ms legs, so each run ends on its target
    // value.
    val shakeSpec = repeatable<Float>(
      iterations = 3,
      tween(durationMillis = 100, easing = LinearEasing),
      repeatMode = RepeatMode.Reverse
    )
    // When a run finishes, the listener clears the flag. That sets the target back to 0, which
    // plays a second three-leg run back to 0, so one shake takes about 600 ms in total.
    val offset = animateFloatAsState(
      targetValue = newOffset,
      animationSpec = shakeSpec,
      finishedListener = { shouldShake.value = false }
    )

    // Configure on click handler
    val onClick = Modifier.safeClickable {
      // Trigger shake when unavailable
      if (homeCardModel.isUnavailable) {
        // Setting the flag while it is already true changes nothing, so a repeated tap during a
        // shake does not restart it.
        shouldShake.value = true
      }
      // The callback still fires for unavailable cards; the shake only adds feedback on top of it.
      onCardClick.invoke()
    }

    // The click modifier covers the whole column, so a tap on the photo or on the text counts as a
    // card click.
    Column(
      modifier = onClick,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Remaining height minus the spaced text section
      BoxWithConstraints(Modifier
          .weight(1f)
          .fillMaxWidth()
          .background(CNTheme.colors.surfaceTertiary)
      ) {
        // If there is no photo, or the URL is null, only the surfaceTertiary background of the box
        // is shown.
        if (homeCardModel.hasPhotos) {
          // The constraints are in pixels, so the requested image matches the box's measured size,
          // which is the card height minus the text block.
          val imageUrl = homeCardModel.coverPhotoUrl?.getCustomImageUrl(
            width = constraints.maxWidth,
            height = constraints.maxHeight,
            quality = 100,
          )
          // A null result skips the image entirely. Loading failures instead fall back to the
          // error painter, which has the same colour as the background.
          imageUrl?.let {
            AsyncImage(
              modifier = Modifier.fillMaxSize(),
              model = ImageRequest.Builder(LocalContext.current)
                .data(it)
                .crossfade(true)
                .build(),
              contentDescription = "Restaurant Cover Photo",
              contentScale = ContentScale.Crop,
              colorFilter = when {
                // Closed restaurants get the overlay colour. SrcAtop draws it only over the
                // image's own pixels.
                homeCardModel.isOpenNow -> null
                else -> ColorFilter.tint(CNTheme.colors.imageOverlay, blendMode = BlendMode.SrcAtop)
              },
              placeholder = ColorPainter(CNTheme.colors.surfaceTertiary),
              error = ColorPainter(CNTheme.colors.surfaceTertiary),
            )
          }
        }

        // Display promo banner if has promo
        if (homeCardModel.hasPromo) {
          // The tag is aligned to the top-start corner of the photo box, so it sits over the image
          // rather than taking space in the layout.
          CNTag(
            modifier = Modifier
              .align(Alignment.TopStart)
              .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
              ),
            model = CNTagModel(
              label = homeCardModel.promoText,
              style = CNTagStyle.Promo,
              labelStyle = CNTagLabelStyle.Sublabel,
              icon = CNIconModel(
                R.drawable.v_icon_promo_fill_small,
                "Promo tag icon"
              )
            )
          )
        }

        // Display order ahead sticker if not open and has order ahead
        if (!homeCardModel.isOpenNow && homeCardModel.hasOrderAhead) {
          // The sticker is shown only for a closed restaurant that offers order ahead, placed in
          // the bottom-end corner with small insets.
          Image(
            modifier = Modifier
              .align(Alignment.BottomEnd)
              .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
              )
              .size(CNTheme.dimensions.boundingBox.xl),
            imageVector = ImageVector.vectorResource(R.drawable.v_sticker_orderahead),
            contentDescription = "Order Ahead"
          )
        }
      }

      // Show restaurant name, and all other labels here
      Column(
        modifier = Modifier.padding(
          horizontal = CNTheme.dimensions.spacerWidth.s,
          vertical = CNTheme.dimensions.spacerHeight.s
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs)
      ) {
        // Name takes the remaining width, distance sits at the end
        Row(
          horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
          verticalAlignment = Alignment.Top,
        ) {
          // The weight lets the distance be measured first. The name then gets the rest of the row
          // and is cut to one line.
          CNText(
            modifier = Modifier
              .weight(1f)
              .fillMaxWidth(),
            text = homeCardModel.name,
            style = CNTheme.textStyle.title1,
            color = CNTheme.colors.contentPrimary,
            maxLines = 1,
          )
          // The distance keeps its natural width at the end of the row.
          CNText(
            text = homeCardModel.distance,
            style = CNTheme.textStyle.sublabel2,
            color = CNTheme.colors.contentPrimary,
            maxLines = 1,
          )
        }

        // The cuisine type is kept to a single line, like every other text line here.
        CNText(
          text = homeCardModel.cuisineType,
          style = CNTheme.textStyle.sublabel1,
          color = CNTheme.colors.contentPrimary,
          maxLines = 1,
        )
        // This is the only element that shakes.
        CNText(
          modifier = Modifier.graphicsLayer {
            // The offset is read inside the layer block, so each animation frame updates only the
            // layer's translation. It does not recompose the card.
            translationX = offset.value
          },
          text = homeCardModel.fulfillmentInfo,
          style = CNTheme.textStyle.sublabel1,
          color = when {
            // The accent colour marks an open restaurant; a closed one gets secondary content
            // colour.
            homeCardModel.isOpenNow -> CNTheme.colors.contentAccent
            else -> CNTheme.colors.contentSecondary
          },
          maxLines = 1,
        )
      }
    }
  }
}

/**
 * This preview shows the open state. No promo tag appears because hasPromo is false, even though
 * promoText is set. No sticker appears because the restaurant is open.
 */
@Preview(name = "Open <us>")
@Composable
private fun CNHomeRestaurantCardWithPhotoPreview1() {
  // The theme wrapper supplies the CNTheme dimensions, colours and text styles the card reads.
  CNTheme {
    // The type argument is Any and data is Unit, since the card itself never reads data.
    CNHomeRestaurantCardWithPhoto(
      modifier = Modifier,
      onCardClick = {},
      homeCardModel = CNRestaurantCardModel<Any>(
        isUnavailable = false,
        hasOrderAhead = true,
        promoText = "Delivery Promo Fee",
        isOpenNow = true,
        distance = "3 mi",
        name = "Really Long Restaurant Name with long Text",
        coverPhotoUrl = "",
        cuisineType = "Full-Service Dine-in",
        fulfillmentInfo = "In Restaurant Wait 15-min",
        hasPhotos = true,
        hasPromo = false,
        data = Unit
      )
    )
  }
}

/**
 * This preview shows the closed, unavailable state: the photo is tinted, the fulfillment line is
 * secondary-coloured, and tapping it shakes that line.
 */
@Preview(name = "Open <<us>>")
@Composable
private fun CNHomeRestaurantCardWithPhotoPreview2() {
  CNTheme {
    // hasOrderAhead is false here, so no sticker is drawn despite the closed state.
    CNHomeRestaurantCardWithPhoto(
      modifier = Modifier,
      onCardClick = {},
      homeCardModel = CNRestaurantCardModel<Any>(
        isUnavailable = true,
        hasOrderAhead = false,
        isOpenNow = false,
        distance = "3 mi",
        name = "Really Long Restaurant Name with long Text",
        coverPhotoUrl = "",
        cuisineType = "Full-Service Dine-in",
        fulfillmentInfo = "In Restaurant Wait 15-min",
        hasPhotos = true,
        hasPromo = false,
        data = Unit
      )
    )
  }
}
