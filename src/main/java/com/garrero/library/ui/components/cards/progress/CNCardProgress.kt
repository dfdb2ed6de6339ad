/*
 * Renders an order-progress card from a CNCardProgressModel and offers a preview of its variants.
 * CNCardProgress stacks a fulfillment tag, the restaurant name and status, then an optional
 * progress block. In that block a linear bar animates toward the model's value, and a time line
 * joins a secondary-colored label with an emphasized value. The preview keeps the selected toggle
 * index in remembered state, and changing it recomposes the first two cards with a new progress
 * target. Four sample cards cover combinations with and without progress and time data.
 */
package com.garrero.library.ui.components.cards.progress

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.components.tag.CNTag
import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.components.toggle.CNToggle
import com.garrero.library.ui.models.CNCardProgressModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.models.CNToggleModel
import com.garrero.library.ui.theme.CNTheme

/**
 * progressAnimationSpec defaults to a tween over the theme's long duration with no delay and
 * decelerating easing, and it governs every later change of the progress target.
 */
@Composable
fun CNCardProgress(
    model: CNCardProgressModel,
    modifier: Modifier = Modifier,
    progressAnimationSpec: AnimationSpec<Float> = tween(
        durationMillis = CNTheme.animations.duration.long,
        delayMillis = 0,
        easing = LinearOutSlowInEasing,
    )
) {
    // The caller's modifier goes to the outer card, while the inner Column builds its own padding
    // from a fresh Modifier.
    CNCard(
        shape = CNTheme.shapes.Rectangle,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m
                ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
            horizontalAlignment = Alignment.Start
        ) {
            // The fulfillment type is always shown, as an outlined tag with caption-styled text.
            CNTag(
                model = CNTagModel(
                    label = model.fulfillmentType,
                    style = CNTagStyle.Outlined,
                    labelStyle = CNTagLabelStyle.Caption
                )
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
                horizontalAlignment = Alignment.Start,
            ) {
                CNText(
                    text = model.restaurantName,
                    textStyle = CNTheme.textStyle.headline2,
                    color = CNTheme.colors.contentPrimary,
                )
                // The status is capped at one line, unlike the time line below, which allows two.
                CNText(
                    text = model.status,
                    textStyle = CNTheme.textStyle.sublabel1,
                    color = CNTheme.colors.contentPrimary,
                    maxLines = 1,
                )
            }

            // Model properties are copied into local vals so that the null checks below can
            // smart-cast them to non-null types.
            val progressValue = model.progressValue
            val progressTimeLabel = model.progressTimeLabel
            // The whole progress section is skipped when both value and label are null, so no
            // empty child adds an extra spacedBy gap to the card.
            if (progressValue != null || progressTimeLabel != null) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
                    horizontalAlignment = Alignment.Start
                ) {
                    if (progressValue != null) {
                        // This state sits inside the null check, so it starts at the first
                        // non-null target and animates only on later changes; if the value turns
                        // null and back, the state is recreated without animating.
                        val progress by animateFloatAsState(
                            targetValue = progressValue,
                            animationSpec = progressAnimationSpec
                        )
                        CNProgressBar.Linear(
                            modifier = Modifier.fillMaxWidth(),
                            progress = progress
                        )
                    }
                    if (progressTimeLabel != null) {
                        // The label is styled as body2 in the secondary color and followed by a
                        // space. The optional time value follows in semibold body2 with the
                        // primary color. If progressTimeValue is null, only the label and its
                        // trailing space are shown.
                        val progressTime = buildAnnotatedString {
                            val timeText = progressTimeLabel
                            withStyle(
                                CNTheme.textStyle.body2
                                    .toSpanStyle()
                                    .copy(color = CNTheme.colors.contentSecondary)
                            ) {
                                append(timeText)
                                append(" ")
                            }
                            model.progressTimeValue?.let { time ->
                                withStyle(
                                    CNTheme.textStyle.body2Semi
                                        .toSpanStyle()
                                        .copy(color = CNTheme.colors.contentPrimary)
                                ) {
                                    append(time)
                                }
                            }
                        }
                        // body2 is the base style, and the span styles above override color and
                        // weight for their ranges.
                        CNText(
                            text = progressTime,
                            textStyle = CNTheme.textStyle.body2,
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 2
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CNCardProgressPreview() {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // remember keeps the selected index across recompositions, so choosing a toggle updates
        // both this index and the cards that read it.
        var selectedProgressIndex by remember { mutableStateOf(0) }
        CNText("Progress Value", textStyle = CNTheme.textStyle.title1)

        // Progress Toggles
        val progressValues = List(5) { (it + 1) * 0.1f * 2 }
        // The five values run from 0.2 to 1.0 in steps of 0.2; for example, index 2 gives (2 + 1)
        // * 0.1 * 2 = 0.6. Each toggle's label and value are the float's toString.
        val progressToggles = progressValues.map {
            CNToggleModel(
                label = it.toString(),
                value = it.toString()
            )
        }

        // Progress Toggle
        CNToggle(
            items = progressToggles,
            selectedItemIndex = selectedProgressIndex,
            onItemSelected = { selectedProgressIndex = it }
        )

        // This card and the next read the same selected value, so a toggle change animates both
        // bars at once.
        CNCardProgress(
            model = CNCardProgressModel(
                restaurantName = "Restaurant Name",
                status = "Order Accepted",
                fulfillmentType = "PICKUP",
                progressValue = progressValues[selectedProgressIndex],
                progressTimeLabel = "Estimated Pickup Time:",
                progressTimeValue = "Tue, Aug 28 at 12:30pm"
            )
        )

        CNCardProgress(
            model = CNCardProgressModel(
                restaurantName = "Restaurant Name",
                status = "Order Accepted",
                fulfillmentType = "DELIVERY",
                progressValue = progressValues[selectedProgressIndex],
                progressTimeLabel = "Estimated Pickup Time:",
                progressTimeValue = "Tue, Aug 28 at 12:30pm"
            )
        )

        // This card leaves progressValue to the model's default and supplies only the time label
        // and value.
        CNCardProgress(
            model = CNCardProgressModel(
                restaurantName = "Restaurant Name",
                status = "Order Accepted",
                fulfillmentType = "DELIVERY",
                progressTimeLabel = "Estimated Pickup Time:",
                progressTimeValue = "Tue, Aug 28 at 12:30pm"
            )
        )

        // This card leaves every progress field at the model's defaults and shows just the tag,
        // name and status.
        CNCardProgress(
            model = CNCardProgressModel(
                restaurantName = "Restaurant Name",
                status = "Order Accepted",
                fulfillmentType = "DINE IN",
            )
        )
    }
}
