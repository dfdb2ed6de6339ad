/*
 * Renders a rewards banner as a fixed-height card whose row holds an optional icon, an optional
 * circular progress indicator and a text column with a message and a link. The icon and the
 * progress indicator are each drawn only when their model field is non-null, so a model with both
 * set shows them side by side. Clicks on the link go straight to the caller's onActionClick
 * lambda. A private preview stacks three sample banners in a column.
 */
package com.garrero.library.ui.components.banner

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNBannerRewardModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The Rewards banner message card, suggesting users
 * with information about their reward status.
 *
 * @param model Data to drive UI component rendering.
 * @param modifier Adjusts the layout or drawing of the composable.
 * @param onActionClick Fires when the learn more link is selected from the banner.
 */
@Composable
fun CNBannerReward(
    model: CNBannerRewardModel<*>,
    modifier: Modifier = Modifier,
    onActionClick: () -> Unit
) {
    // The caller's modifier comes after the default full width and fixed card height, so in
    // Compose's modifier order a height the caller passes cannot override this fixed card height.
    val cardModifier = Modifier
        .fillMaxWidth()
        .height(CNTheme.dimensions.cardHeight.a)
        .then(modifier)
    CNCard(
        modifier = cardModifier,
        backgroundColor = CNTheme.colors.surfacePrimary
    ) {
        // Vertical centering keeps the icon or progress ring aligned with the middle of the text
        // column when the message wraps to two lines.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s,
                         vertical = CNTheme.dimensions.spacerWidth.m),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drawn only when the model carries an icon; the painter comes from the icon model's
            // getImage and the tint from its iconTint.
            model.icon?.also {
                Icon(
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.l),
                    painter = it.getImage(),
                    contentDescription = "reward banner icon",
                    tint = it.iconTint
                )
            }

            // The progress value is nullable, so the ring appears only when one is supplied; the
            // first preview passes .50f and no icon, so it shows the ring alone.
            model.progressValue?.also {
                CNProgressBar.Circular(
                    modifier = Modifier
                        .size(CNTheme.dimensions.boundingBox.s),
                    progress = it,
                    strokeWidth = CNTheme.dimensions.stroke.c,
                    progressColor = CNTheme.colors.contentSuccess
                )
            }

            // This spacer is always present, so even with neither icon nor progress the text
            // starts one spacerWidth.s beyond the row padding.
            Spacer(Modifier.width(CNTheme.dimensions.spacerWidth.s))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The message is capped at two lines to fit within the fixed card height.
                CNText(
                    text = model.message,
                    textStyle = CNTheme.textStyle.body2,
                    textColor = CNTheme.colors.contentPrimary,
                    maxLines = 2
                )
                Spacer(Modifier.height(CNTheme.dimensions.spacerWidth.xs))
                // The link forwards its click unchanged to onActionClick; the banner keeps no
                // click state of its own.
                CNLinkText(
                    text = model.learnMoreText,
                    textStyle = CNTheme.textStyle.sublabel2,
                    style = CNLinkTextStyle.Primary,
                    onClick = onActionClick
                )
            }
        }
    }
}

/**
 * Shows three model variants: progress only, then two icon-only banners using different drawables,
 * each with data set to null.
 */
@Preview
@Composable
private fun CNBannerRewardPreview() {
    Column(
        modifier = Modifier
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalArrangement = Arrangement.spacedBy((CNTheme.dimensions.spacerHeight.s)),
        horizontalAlignment = Alignment.Start
    ) {
        // Progress-only variant: no icon is given, so the row starts with the circular progress
        // ring.
        CNBannerReward(
            model = CNBannerRewardModel(
                message = "You're 2 stickers away from unlocking a 15% off reward. ",
                learnMoreText = "Learn More",
                progressValue = .50f,
                data = null
            ),
            onActionClick = {}
        )
        // Icon-only variant: no progress value is given, so only the sticker icon appears before
        // the text.
        CNBannerReward(
            model = CNBannerRewardModel(
                message = " Get 15% off after 10 orders. Place your first order to start earning.",
                learnMoreText = "Learn More",
                icon = CNIconModel(vectorId = R.drawable.icon_reward_sticker_green, iconDescription = "Reward sticker green"),
                data = null
            ),
            onActionClick = {}
        )
        CNBannerReward(
            model = CNBannerRewardModel(
                message = "Congrats! You’ve unlocked a 15% off reward. Applied at checkout.",
                learnMoreText = "Learn More",
                icon = CNIconModel(vectorId = R.drawable.icon_reward_sticker_redeemed, iconDescription = "Reward sticker green"),
                data = null
            ),
            onActionClick = {}
        )
    }


}
