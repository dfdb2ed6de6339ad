/*
 * Draws a sticker-collection card: a bordered, full-width card holding a centered, wrapping row
 * with one icon per slot in the model. For each slot index, a `when` picks one of five remembered
 * icon models from `collectedCount` and `totalCount`, and an `Icon` is drawn with that model's
 * painter and tint. Nothing is stored between calls except the remembered icon models.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.garrero.library.ui.components.cards.sticker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNStickerCardModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNStickerCard(
    model: CNStickerCardModel,
    modifier: Modifier = Modifier
) {
    // `remember` with no keys builds these models on first composition and reuses them on every
    // recomposition.
    val stamps = remember {
        listOf(
            CNIconModel(R.drawable.icon_reward_sticker_green, "Green Sticker"),
            CNIconModel(R.drawable.icon_reward_sticker_yellow, "Yellow Sticker"),
            CNIconModel(R.drawable.icon_reward_sticker_pink, "Pink Sticker"),
        )
    }
    val redeemed = remember {
        CNIconModel(R.drawable.icon_reward_sticker_redeemed, "Redeemed Sticker")
    }
    val redeemable = remember {
        CNIconModel(R.drawable.icon_reward_sticker_reward, "Redeemed Sticker")
    }
    val outlined = remember {
        CNIconModel(R.drawable.icon_reward_sticker_empty, "Redeemed Sticker")
    }
    // The card's own width and background come first, and the caller's modifier is chained after
    // them with `then`.
    CNCard(
        modifier = Modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .then(modifier),
        border = BorderStroke(
            width = CNTheme.dimensions.stroke.a,
            color = CNTheme.colors.borderTertiary
        )
    ) {
        Column {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.xs,
                        vertical = CNTheme.dimensions.spacerHeight.m
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    CNTheme.dimensions.spacerWidth.s,
                    Alignment.CenterHorizontally
                ),
                verticalArrangement = Arrangement.spacedBy(
                    CNTheme.dimensions.spacerHeight.s,
                    Alignment.CenterVertically
                )
            ) {
                // If `totalCount` is zero or negative, `repeat` runs no times and the row is
                // empty.
                repeat(model.totalCount) {
                    // Collected slots cycle through the colored stamps; the last slot shows the reward,
                    // or the redeemed stamp once every slot is collected.
                    val stamp = when {
                        // The cases are checked in order, so this one wins over the last-slot
                        // cases. With zero (or negative) collected, slot 0 shows the green stamp
                        // even when it is also the last slot.
                        model.collectedCount <= 0 && it == 0 -> stamps.first()
                        model.totalCount != model.collectedCount && it == model.totalCount - 1 -> redeemable
                        model.totalCount == model.collectedCount && it == model.totalCount - 1 -> redeemed
                        // With 4 collected of 5, slots 0–3 show green, yellow, pink, green, and
                        // slot 4 is caught earlier as `redeemable`. If `collectedCount` is above
                        // `totalCount`, every slot but the last is colored.
                        model.collectedCount > 0 && it < model.collectedCount -> stamps[it % stamps.size]
                        else -> outlined
                    }
                    // The icon is centered vertically within its line of the flow row. Its tint
                    // comes from the chosen icon model.
                    Icon(
                        modifier = Modifier
                            .size(CNTheme.dimensions.boundingBox.l)
                            .align(Alignment.CenterVertically),
                        painter = stamp.getImage(),
                        contentDescription = "reward banner icon",
                        tint = stamp.iconTint
                    )
                }
            }
        }
    }
}

/**
 * The preview shows four collected stamps followed by the reward icon in the fifth slot.
 */
@Preview(showBackground = true)
@Composable
fun CNStickerCardPreview() {
    CNTheme {
        val model = CNStickerCardModel(
            collectedCount = 4,
            totalCount = 5
        )
        CNStickerCard(model = model)
    }
}
