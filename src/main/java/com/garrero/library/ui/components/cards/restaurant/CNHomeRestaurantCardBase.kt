/*
 * Draws a restaurant card from a CNRestaurantCardModel with these rows in order: name and
 * distance, cuisine type, an optional promo tag, a divider, and the fulfillment line. The
 * fulfillment text is tinted by whether the restaurant is open now. A tap always calls
 * onCardClick. When the model is unavailable, the tap also sets the shouldShake flag. That flag
 * drives an animated horizontal offset, which only the fulfillment text uses.
 */
package com.garrero.library.ui.components.cards.restaurant

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * Each text style defaults to a CNTheme text style, and callers can override any of them.
 */
@Composable
fun <R : Any> CNHomeRestaurantCardBase(
    modifier: Modifier = Modifier,
    nameTextStyle: TextStyle = CNTheme.textStyle.title1,
    distanceTextStyle: TextStyle = CNTheme.textStyle.sublabel2,
    cuisineTypeTextStyle: TextStyle = CNTheme.textStyle.sublabel1,
    fulfillmentInfoTextStyle: TextStyle = CNTheme.textStyle.sublabel1,
    homeCardModel: CNRestaurantCardModel<R>,
    onCardClick: () -> Unit
) {
    // The flag lives across recompositions. It is set to true by a tap and set back to false by
    // the animation's finishedListener.
    var shouldShake by remember { mutableStateOf(false) }
    // With 3 Reverse iterations of 100 ms, the value goes 0→15→0→15 and ends on the target.
    // Resetting the flag then runs the same spec toward 0 (15→0→15→0). A full shake therefore
    // takes about 600 ms. A tap during the shake writes true again, which does not restart the
    // animation.
    val shakeTranslationXState = animateFloatAsState(
        targetValue = if (shouldShake) 15f else 0f,
        animationSpec = repeatable(
            iterations = 3,
            animation = tween(durationMillis = 100, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        finishedListener = {
            shouldShake = false
        }
    )

    // The card takes the full width, and its height follows its content.
    CNCard(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // The click handler sits on the inner Column, so the tappable area is the content laid out
        // inside the card.
        Column(
            modifier = Modifier.safeClickable {
                // An unavailable card shakes, but it is not blocked. The click still reaches
                // onCardClick below.
                if (homeCardModel.isUnavailable) {
                    shouldShake = true
                }

                onCardClick()
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top row shares its width between the name and the distance, and both are
            // top-aligned.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the name whatever width the distance text leaves. The name is
                // capped at 1 line when a promo tag is shown and at 2 lines otherwise.
                CNText(
                    text = homeCardModel.name,
                    style = nameTextStyle,
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.s,
                            end = CNTheme.dimensions.spacerWidth.xs
                        ),
                    maxLines = if (homeCardModel.hasPromo) 1 else 2,
                )

                // The distance keeps its natural width and stays on one line at the row's end.
                CNText(
                    text = homeCardModel.distance,
                    style = distanceTextStyle,
                    modifier = Modifier
                        .padding(
                            top = CNTheme.dimensions.spacerHeight.s,
                            end = CNTheme.dimensions.spacerWidth.s
                        ),
                    maxLines = 1,
                )
            }

            // The cuisine type is clipped to one line across the full card width.
            CNText(
                text = homeCardModel.cuisineType,
                style = cuisineTypeTextStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.xs,
                        end = CNTheme.dimensions.spacerWidth.s
                    ),
                maxLines = 1,
            )

            // Promo tag
            if (homeCardModel.hasPromo) {
                // The tag shows the model's promoText with the Promo style and the small promo
                // icon. It is only composed when hasPromo is true.
                CNTag(
                    modifier = Modifier.padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.xs,
                        end = CNTheme.dimensions.spacerWidth.s
                    ),
                    model = CNTagModel(
                        label = homeCardModel.promoText,
                        style = CNTagStyle.Promo,
                        labelStyle = CNTagLabelStyle.Sublabel,
                        icon = CNIconModel(
                            vectorId = com.garrero.R.drawable.v_icon_promo_fill_small,
                            iconDescription = "Promo tag icon"
                        )
                    )
                )
            }

            // Divider
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.s,
                        end = CNTheme.dimensions.spacerWidth.s
                    ),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a
            )

            // Open restaurants get the accent content color; closed ones get the secondary color.
            val contentColor =
                if (homeCardModel.isOpenNow) CNTheme.colors.contentAccent else CNTheme.colors.contentSecondary
            // The offset is read inside graphicsLayer, so each animation frame only changes this
            // layer's translation. Layout and the other rows stay in place, and bottom padding
            // closes off the card.
            CNText(
                text = homeCardModel.fulfillmentInfo,
                style = fulfillmentInfoTextStyle,
                modifier = Modifier
                    .padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.s,
                        end = CNTheme.dimensions.spacerWidth.s,
                        bottom = CNTheme.dimensions.spacerHeight.s
                    )
                    .graphicsLayer { translationX = shakeTranslationXState.value },
                color = contentColor,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun CNHomeRestaurantCardBasePreview() {
    CNTheme {
    }
}
