/*
 * Draws a rectangular card with a tappable link line above body text in a secondary colour, using
 * theme shapes, spacing and text styles. The caller supplies the strings and the click callback.
 * The private function at the end fills the card with sample text.
 */
package com.garrero.library.ui.components.cards.flexDelivery

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNCardFlexDelivery(
    link: String,
    body: String,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The border has zero width and a transparent colour, so no outline shows. The caller's
    // modifier applies to this outer card only, not to the inner column.
    CNCard(
        shape = CNTheme.shapes.Rectangle,
        border = BorderStroke(width = 0.dp, color = CNTheme.colors.transparent),
        modifier = modifier,
    ) {
        // The column fills the card's width and aligns children to the start edge. It puts an xs
        // gap between the link and the body.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m,
                )
        ) {
            // Primary has no parameter name, so it binds to CNLinkText's third parameter by
            // position. A tap invokes onLinkClick directly.
            CNLinkText(
                text = link,
                textStyle = CNTheme.textStyle.sublabel1,
                CNLinkTextStyle.Primary,
                onClick = onLinkClick,
            )
            CNText(
                text = body,
                style = CNTheme.textStyle.body2,
                color = CNTheme.colors.contentSecondary,
            )
        }
    }
}

/**
 * Uses fixed sample strings and a no-op click handler, so the card renders without any caller
 * state.
 */
@Composable
private fun CNCardFlexDeliveryPreview() {
    CNCardFlexDelivery(
        link = "Track Delivery",
        body = "To get food to your door, we work with third-party partners to provide delivery options at a fair price.",
        onLinkClick = { },
    )
}
