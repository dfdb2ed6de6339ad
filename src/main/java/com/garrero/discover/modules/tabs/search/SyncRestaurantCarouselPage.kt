/*
 * Watches which carousel item is snapped and whether the list is scrolling. Each time that pair
 * changes, a CarouselSnapHandler is launched for it.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The function suspends for as long as collection runs. The snapshot flows never finish on their
 * own, so it ends only when the caller's coroutine is cancelled.
 */
@OptIn(ExperimentalSnapperApi::class)
internal suspend fun SearchFragment.syncRestaurantCarouselPage(
    layoutInfo: LazyListSnapperLayoutInfo,
    listState: LazyListState,
    scope: CoroutineScope,
    fragment: SearchFragment
) = snapshotFlow {
    // A null index, meaning no current item, is dropped by filterNotNull.
    layoutInfo.currentItem?.index
}
    .filterNotNull()
    .combine(
        snapshotFlow {
            // combine emits whenever either value changes, pairing it with the latest value of the
            // other. distinctUntilChanged then drops a repeated pair, such as (2, false) seen
            // twice.
            listState.isScrollInProgress
        },
        transform = { index, isScrolling -> index to isScrolling }
    )
    .distinctUntilChanged()
    .collectLatest { pair ->
        // Only the latest position is handled; a newer value cancels the previous collector
        scope.launch {
            // The handler runs in the passed scope, not the collector's, so collectLatest does not
            // cancel it.
            CarouselSnapHandler(listState, fragment, pair).run()
        }
    }
