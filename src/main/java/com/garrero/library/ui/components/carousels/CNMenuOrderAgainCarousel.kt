/*
 * Renders a horizontally scrolling row of order-again cards from the model's item list. Each
 * card's tap and quick-add tap go to the caller's callbacks, along with the item's position and
 * card model. The caller can pass its own scroll state to read or control the position; otherwise
 * one is remembered in the composition.
 */
package com.garrero.library.ui.components.carousels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.cards.menu.CNMenuItemOrderAgainCard
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.models.CNMenuOrderAgainCarouselModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Generic over R so that the card model's type parameter reaches both callbacks unchanged.
 */
@Composable
fun <R> CNMenuOrderAgainCarousel(
    model: CNMenuOrderAgainCarouselModel<R>,
    onItemClick: (Int, CNMenuItemOrderAgainCardModel<R>) -> Unit,
    onItemQuickAddClick: (Int, CNMenuItemOrderAgainCardModel<R>) -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState()
) {
    // The same small spacer width serves as edge padding and as the gap between cards, so the
    // outer cards sit as far from the edges as cards sit from each other.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary),
        state = state,
        contentPadding = PaddingValues(
            horizontal = CNTheme.dimensions.spacerWidth.s
        ),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
    ) {
        // The index reported is the position in model.items, so the third card reports 2.
        itemsIndexed(model.items) { index, cardModel ->
            CNMenuItemOrderAgainCard(
                model = cardModel,
                onClick = {
                    onItemClick(index, cardModel)
                },
                onQuickAddClick = {
                    onItemQuickAddClick(index, cardModel)
                }
            )
        }
    }
}

/**
 * Recently Ordered carousel preview
 */
@Preview("Menu Recently Ordered Carousel", showBackground = true)
@Composable
private fun CNMenuReorderCarousel() {
    // The preview uses ten identical sample cards, and its callbacks ignore both arguments, so
    // taps do nothing.
    CNMenuOrderAgainCarousel(
        model = CNMenuOrderAgainCarouselModel(
            List(10) {
                CNMenuItemOrderAgainCardModel(
                    "Item Name",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor aliqua",
                    "$0.00",
                    "Sunday",
                    "foo",
                    null
                )
            }
        ),
        onItemClick = { _, _ -> },
        onItemQuickAddClick = { _, _ -> }
    )
}
