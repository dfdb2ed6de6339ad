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
 * Preview content only, so each card gets a fixed model, and the theme values set spacing and
 * background.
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
        // Current amount of zero against a total of ten covers the empty case.
        CNStickerCard(
            stickerCardModel = CNStickerCardModel(
                headlineCurrentAmount = 0,
                headlineTotalAmount = 10,
            ),
        )
        // Current amount equal to the total; the last card repeats this with fifteen to show a
        // larger total.
        CNStickerCard(
            stickerCardModel = CNStickerCardModel(
                headlineCurrentAmount = 10,
                headlineTotalAmount = 10,
            ),
        )
        // One of six and one of nine differ only in total, for comparing the two side by side.
        CNStickerCard(
            stickerCardModel = CNStickerCardModel(
                headlineCurrentAmount = 1,
                headlineTotalAmount = 6,
            ),
        )
        CNStickerCard(
            stickerCardModel = CNStickerCardModel(
                headlineCurrentAmount = 1,
                headlineTotalAmount = 9,
            ),
        )
        CNStickerCard(
            stickerCardModel = CNStickerCardModel(
                headlineCurrentAmount = 15,
                headlineTotalAmount = 15,
            ),
        )
    }
}
