/*
 * Renders a full-width, fixed-height promo card with a tinted tag icon beside promo text that is
 * capped at two lines. A link appears under the text only when that text is cut off. Overflow is
 * read from the text layout callback and stored in remembered state, so the link shows on the
 * recomposition after the first layout. The link's taps go to the caller's callback. A preview
 * renders a short message and a long one.
 */
package com.garrero.library.ui.components.cards.promo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garrero.R
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNBannerPromo(
    promoText: String,
    overflowButtonText: String,
    onOverflowButtonClicked: () -> Unit
) {
    // The height comes from a theme dimension rather than from the content, so showing the link
    // does not make the card taller.
    CNCard(
        backgroundColor = CNTheme.colors.surfaceSuccess,
        modifier = Modifier
            .fillMaxWidth()
            .height(CNTheme.dimensions.cardHeight.a)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerWidth.m
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.v_icon_promo_fill_large),
                contentDescription = "Promo tag icon",
                modifier = Modifier.size(CNTheme.dimensions.boundingBox.s),
                tint = CNTheme.colors.basil2
            )
            // The gap between the icon and the text uses the same theme width as the row's
            // horizontal padding.
            Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.s))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center
            ) {
                // Set once the promo text no longer fits in its two lines
                var hasOverflow: Boolean by remember { mutableStateOf(false) }
                // After each layout, hasVisualOverflow is true when the text needs more than
                // maxLines (two) lines and gets clipped. Writing it into the state triggers
                // another composition, and that pass adds or removes the link. If promoText later
                // becomes short enough, the next layout sets the flag back to false.
                CNText(
                    text = promoText,
                    textStyle = CNTheme.textStyle.body2,
                    maxLines = 2,
                    onTextLayout = {
                        hasOverflow = it.hasVisualOverflow
                    }
                )
                // With no overflow, only the text is shown, and onOverflowButtonClicked cannot be
                // reached.
                if (hasOverflow) {
                    Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerWidth.XS))
                    CNLinkText(
                        text = overflowButtonText,
                        textStyle = CNTheme.textStyle.sublabel2,
                        style = CNLinkTextStyle.Primary,
                        onClick = onOverflowButtonClicked
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun CNBannerPromoPreview() {
    // The two banners are stacked 16dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        CNBannerPromo(
            promoText = "Get $10 off your next Pickup order of $30 or more.",
            overflowButtonText = "See More",
            onOverflowButtonClicked = {}
        )
        // This message is much longer than the first one, so at a typical preview width it should
        // run past two lines and show the See More link.
        CNBannerPromo(
            promoText = "Save $50 on orders of $50 or more on delivery orders at Maple Corner Kitchen restaurant the best food in town.",
            overflowButtonText = "See More",
            onOverflowButtonClicked = {}
        )
    }
}
