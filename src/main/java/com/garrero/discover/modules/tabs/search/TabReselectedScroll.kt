/*
 * Animates the cuisine grid back to its first item and only then the restaurant list, because each
 * animateScrollToItem suspends until it finishes.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState

class TabReselectedScroll(
    private val topCuisineState: LazyGridState,
    private val restaurantListState: LazyListState,
) {
    suspend operator fun invoke() {
        topCuisineState.animateScrollToItem(0)
        restaurantListState.animateScrollToItem(0)
    }
}
