/*
 * Lays out five sticker cards in one column on the theme's primary surface, with small theme
 * padding and spacing, so progress states can be compared side by side: none collected, all
 * collected, and a few collected out of several totals.
 */
package com.garrero.library.ui.components.cards.sticker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNStickerCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Stored as an internal composable lambda, so only code in this module can call it.
 */
internal val stickerCardsPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CNTheme.colors.surfacePrimary)
            .padding(CNTheme.dimensions.spacerWidth.s),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // Empty case: zero of ten collected.
        CNStickerCard(
            model = CNStickerCardModel(
                collectedCount = 0,
                totalCount = 10,
            ),
        )
        // Complete case: ten of ten.
        CNStickerCard(
            model = CNStickerCardModel(
                collectedCount = 10,
                totalCount = 10,
            ),
        )
        // Partial case: one of six.
        CNStickerCard(
            model = CNStickerCardModel(
                collectedCount = 1,
                totalCount = 6,
            ),
        )
        // Same count as above over a larger total, nine.
        CNStickerCard(
            model = CNStickerCardModel(
                collectedCount = 1,
                totalCount = 9,
            ),
        )
        // Complete again with the largest total, fifteen.
        CNStickerCard(
            model = CNStickerCardModel(
                collectedCount = 15,
                totalCount = 15,
            ),
        )
    }
}
