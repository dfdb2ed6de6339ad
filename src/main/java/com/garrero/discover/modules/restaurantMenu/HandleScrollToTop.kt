/*
 * Expands the header and scrolls the lazy list back to item 0 at the same time, then calls the
 * callback once both have finished.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import com.garrero.library.ui.components.header.CNHeaderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
suspend fun CoroutineScope.handleScrollToTop(
    onHandledScrollToTop: () -> Unit,
    headerState: CNHeaderState,
    lazyListState: LazyListState,
) {
    // Both jobs are launched before joining, so the expand and scroll animations run side by side
    // rather than one after the other.
    listOf(
        launch { headerState.expand() },
        launch { lazyListState.animateScrollToItem(0) },
    ).joinAll()

    onHandledScrollToTop()
}
