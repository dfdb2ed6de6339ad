/*
 * Renders a reward card for one restaurant: a header row with the restaurant name and address
 * beside an opt-out link, then one divider and progress row for each entry in the model's sticker
 * list. Everything shown comes from the model, and the only interaction is the opt-out click,
 * which is passed in as a callback. A preview further down renders the card with one sticker, two
 * stickers and none.
 */
package com.garrero.library.ui.components.cards.reward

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.progressBar.CNProgressBar
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNCardRewardModel
import com.garrero.library.ui.models.CNCardRewardStickerModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The opt-out callback defaults to a no-op, so the link still shows when no handler is given but
 * clicking it does nothing.
 */
@Composable
fun <R> CNCardReward(
    model: CNCardRewardModel<R>,
    onOptoutClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes only on the outer card. Inner layouts start from a fresh
    // Modifier, so outside sizing or padding does not leak into the content.
    CNCard(modifier = modifier) {
        Column(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m,
            ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
            horizontalAlignment = Alignment.Start,
        ) {

            // The link keeps its measured width and the weighted text column takes whatever width
            // is left. Top alignment keeps the link level with the name line.
            Row(
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
                verticalAlignment = Alignment.Top,
            ) {
                // Without weight(1f), the fillMaxWidth texts inside could claim the whole row and
                // push the opt-out link out of view.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
                    horizontalAlignment = Alignment.Start,
                ) {
                    CNText(
                        text = model.restaurantName,
                        modifier = Modifier.fillMaxWidth(),
                        style = CNTheme.textStyle.title1,
                        color = CNTheme.colors.contentPrimary,
                        maxLines = 1,
                    )

                    CNText(
                        text = model.address,
                        modifier = Modifier.fillMaxWidth(),
                        style = CNTheme.textStyle.sublabel1,
                        color = CNTheme.colors.contentSecondary,
                        maxLines = 1,
                    )
                }

                // The caller's callback is wired directly as the link's click handler.
                CNLinkText(
                    text = model.optOutText,
                    textStyle = CNTheme.textStyle.sublabel1,
                    style = CNLinkTextStyle.Primary,
                    onClick = onOptoutClick,
                )
            }

            // The divider is drawn before each sticker row, not after it. It therefore separates
            // the header from the first sticker and each sticker from the next, and leaves no
            // trailing line. An empty list shows only the header, with no divider.
            model.stickersList.forEach { item ->
                CNDivider(
                    modifier = Modifier.fillMaxWidth(),
                    color = CNTheme.colors.surfaceTertiary,
                )

                // Centered vertically, so the small progress circle sits level with progress text
                // that may wrap to two lines.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The progress value comes straight from the model. In the preview, "6 of 8"
                    // is paired with 0.75f (6 / 8) and "6 of 10" with 0.6f, which shows progress
                    // given as a fraction of the goal.
                    CNProgressBar.Circular(
                        modifier = Modifier
                            .size(CNTheme.dimensions.boundingBox.xs),
                        progress = item.progressValue,
                        strokeWidth = CNTheme.dimensions.stroke.c,
                        progressColor = CNTheme.colors.contentSuccess,
                    )
                    // Allows two lines, unlike the one-line header texts, so longer progress
                    // descriptions can wrap.
                    CNText(
                        modifier = Modifier.fillMaxWidth(),
                        text = item.progressText,
                        style = CNTheme.textStyle.body2,
                        color = CNTheme.colors.contentPrimary,
                        maxLines = 2
                    )
                }
            }

        }
    }
}

@Composable
@Preview
private fun CNCardRewardPreview() {
    // Padding comes before background in the modifier chain, so the surface color fills only the
    // area inside the padding. The scroll lets all three stacked cards be viewed.
    Column(
        modifier = Modifier
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s,
            )
            .background(CNTheme.colors.surfacePrimary)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A single sticker: one divider, then one progress row.
        CNCardReward(
            model = CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "100 Example St",
                optOutText = "Opt Out",
                stickersList = listOf(
                    CNCardRewardStickerModel(
                        progressText = "6 of 8 stickers collected for $10 off reward",
                        progressValue = 0.75f
                    )
                ),
                null
            )
        )

        // Two stickers: a divider appears above each row.
        CNCardReward(
            model = CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "100 Example St",
                optOutText = "Opt Out",
                stickersList = listOf(
                    CNCardRewardStickerModel(
                        progressText = "6 of 8 stickers collected for $10 off reward",
                        progressValue = 0.75f
                    ),
                    CNCardRewardStickerModel(
                        progressText = "6 of 10 stickers collected for $10 off reward",
                        progressValue = 0.6f
                    )
                ),
                null
            )
        )

        // An empty sticker list leaves the card with only the header row.
        CNCardReward(
            model = CNCardRewardModel(
                restaurantName = "Sample Bistro - Downtown",
                address = "100 Example St",
                optOutText = "Opt Out",
                stickersList = listOf(),
                null
            )
        )
    }
}
