/*
 * Draws the same bottom-centred card as RestaurantCarouselFirstCard, at 95% width and the theme
 * card height, with the fragment's empty state as its content.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.theme.CNTheme

@Composable
fun BoxScope.RestaurantCarouselSecondCard(
    fragment: SearchFragment
) {
    // The bottom padding follows height, so it shrinks the space inside the fixed height.
    CNCard(
        modifier = Modifier
            .fillMaxWidth(0.95f)
            .height(CNTheme.dimensions.cardHeight.e)
            .padding(bottom = CNTheme.dimensions.spacerHeight.s)
            .align(Alignment.BottomCenter)
    ) {
        fragment.EmptyState()
    }
}
