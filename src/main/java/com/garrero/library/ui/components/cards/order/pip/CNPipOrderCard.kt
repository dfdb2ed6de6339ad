/*
 * Draws a compact order-status card from one CNPipOrderModel, and adds a preview of one sample
 * card. Data moves one way: model fields fill a header row, an animated progress bar, a two-style
 * status line and a pill button, in that top-to-bottom order inside CNCard. The only state is the
 * animated progress value that Compose remembers between recompositions. The generic R only passes
 * through to the model's type; the card never reads a value of that type.
 */
package com.garrero.library.ui.components.cards.order.pip

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNPipOrderModel
import com.garrero.library.ui.theme.CNTheme
import java.util.UUID

/**
 * The caller owns the model and the click handling; onClick defaults to a no-op, so the button
 * does nothing unless a handler is passed in.
 */
@Composable
fun <R> CNPipOrderCard(
    modifier: Modifier = Modifier,
    pipOrderModel: CNPipOrderModel<R>,
    onClick: () -> Unit = {}
) {
    CNCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name gets weight(1f), so it takes whatever width the id and logo leave. With
            // maxLines = 1, a long name gives up space before they do.
            Row(
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CNText(
                    text = pipOrderModel.restaurantName,
                    textStyle = CNTheme.textStyle.title1,
                    modifier = Modifier.weight(1f),
                    color = CNTheme.colors.contentPrimary,
                    maxLines = 1
                )

                // The id is prefixed with "#" and shown only when showOrderId is true, so "1a2b"
                // renders as "#1a2b".
                if(pipOrderModel.showOrderId) {
                    CNText(
                        text = "#${pipOrderModel.orderId}",
                        textStyle = CNTheme.textStyle.body2,
                        color = CNTheme.colors.contentPrimary,
                        maxLines = 1
                    )
                }

                Image(
                    imageVector = ImageVector.vectorResource(id = R.drawable.v_logo_mark),
                    contentDescription = "Logo",
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.xs)
                )
            }

            // When progressValue changes, the bar eases from its previous value to the new one
            // over the theme's long duration. A null progressValue counts as 0f, giving an empty
            // bar. On first composition the value starts at its target, so the bar doesn't animate
            // in.
            val progress by animateFloatAsState(
                targetValue = pipOrderModel.progressValue ?: 0f,
                animationSpec = tween(
                    durationMillis = CNTheme.animations.duration.long,
                    easing = LinearOutSlowInEasing
                )
            )

            CNProgressBar.Linear(
                modifier = Modifier
                    .padding(top = CNTheme.dimensions.spacerHeight.s)
                    .fillMaxWidth(),
                progress = progress
            )

            // The two parts are appended with no separator, so any space between them must be part
            // of the strings. Either part is skipped when null.
            val annotatedString = buildAnnotatedString {
                pipOrderModel.fulfillmentTimeText?.let {
                    // The label part uses body2 in the secondary content color.
                    withStyle(
                        style = CNTheme.textStyle.body2.toSpanStyle()
                            .copy(color = CNTheme.colors.contentSecondary)
                    ) {
                        append(it)
                    }
                }
                pipOrderModel.fulfillmentTime?.let {
                    // The time part uses body2Semi in the primary content color, so it stands out
                    // from the label.
                    withStyle(
                        style = CNTheme.textStyle.body2Semi.toSpanStyle()
                            .copy(color = CNTheme.colors.contentPrimary)
                    ) {
                        append(it)
                    }
                }
            }

            // If both parts are null, this still composes an empty text with its top padding.
            // maxLines = 2 lets a long label wrap once.
            CNText(
                text = annotatedString,
                textStyle = CNTheme.textStyle.body2,
                modifier = Modifier
                    .padding(top = CNTheme.dimensions.spacerHeight.s)
                    .fillMaxWidth(),
                maxLines = 2
            )

            // The button's label comes from the model, and clicks go straight to the caller's
            // onClick.
            CNPillButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = CNTheme.dimensions.spacerHeight.xs),
                size = CNPillButtonSize.Small,
                style = CNButtonStyle.Filled,
                onClick = onClick,
                label = pipOrderModel.buttonLabel
            )
        }
    }
}

/**
 * The preview stacks one sample card on the primary surface color inside a scrollable column.
 */
@Preview
@Composable
private fun CNPipOrderCardPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.xs
            )
            .background(CNTheme.colors.surfacePrimary)
            .verticalScroll(rememberScrollState())
    ) {
        // Takes the first 8 characters of a random UUID string, so the preview shows a short id
        // that changes on each render.
        val uuid = UUID.randomUUID().toString().take(8)
        // progressValue 1F / 60F is about 0.0167, so the preview shows a nearly empty bar. data is
        // null because the preview needs no payload.
        CNPipOrderCard(
            modifier = Modifier.fillMaxWidth(),
            pipOrderModel = CNPipOrderModel(
                orderId = uuid,
                showOrderId = true,
                fulfillmentType = "PICKUP",
                restaurantName = "Restaurant Name",
                isCurrentOrder = true,
                isOrderAhead = false,
                fulfillmentTimeText = "Estimated Pickup Time:",
                fulfillmentTime = "3:30pm",
                buttonLabel = "View Order",
                date = "Mon, Sep 16",
                progressValue = 1F / 60F,
                data = null
            )
        )
    }
}
