/*
 * Reports a snapped carousel index to the view model, but only once the list has stopped
 * scrolling; the pair's Boolean is not read.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListState

class CarouselSnapHandler(
    private val listState: LazyListState,
    private val fragment: SearchFragment,
    private val pair: Pair<Int, Boolean>,
) {
    fun run() {
        if (!listState.isScrollInProgress) {
            fragment.viewModel.onRestaurantCarouselSnap(pair.first)
        }
    }
}
