package com.garrero.library.ui.components.carousels

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.models.CNMenuOrderAgainCarouselModel

/** [CNMenuOrderAgainCarousel] as the menu list calls it: card and quick-add clicks, list state. */
@Composable
fun <R> CNMenuOrderAgainCarousel(
    onCardClick: (Int, CNMenuItemOrderAgainCardModel<R>) -> Unit,
    onQuickAddClick: (Int, CNMenuItemOrderAgainCardModel<R>) -> Unit,
    model: CNMenuOrderAgainCarouselModel<R>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
) = CNMenuOrderAgainCarousel(
    model = model,
    onItemClick = onCardClick,
    onItemQuickAddClick = onQuickAddClick,
    modifier = modifier,
    state = listState
)
