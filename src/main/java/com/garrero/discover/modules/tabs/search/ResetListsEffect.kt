/*
 * Rewinds the filter list on every call and, only while the view model flags a restaurant list
 * reset, also rewinds the restaurant list and cuisine grid and then acknowledges the reset.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetListsEffect(
    private val filterState: LazyListState,
    private val fragment: SearchFragment,
    private val coroutineScope: CoroutineScope,
    private val restaurantListState: LazyListState,
    private val topCuisineState: LazyGridState,
) {
    suspend operator fun invoke() {
        filterState.scrollToItem(0)
        if (fragment.viewModel.isRestaurantListBeingReset) {
            // Runs in a separate coroutine, so invoke returns without waiting for these scrolls or
            // the acknowledgement.
            coroutineScope.launch {
                restaurantListState.scrollToItem(0)
                topCuisineState.scrollToItem(0)
                fragment.viewModel.onHandleDataBeingReset()
            }
        }
    }
}
