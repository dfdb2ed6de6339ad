/*
 * Collapses the header and scrolls the lazy list to the given index at the same time, then calls
 * the callback once both have finished.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import com.garrero.library.ui.components.header.CNHeaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
suspend fun CoroutineScope.handleScrollToItem(
    onHandledScrollToItem: () -> Unit,
    headerState: CNHeaderState,
    lazyListState: LazyListState,
    index: Int,
) {
    listOf(
        launch { headerState.collapse() },
        launch { lazyListState.animateScrollToItem(index) },
    ).joinAll()

    // Reached only after joinAll returns, so the caller hears of completion once the header and
    // list have both settled.
    onHandledScrollToItem()
}
