/*
 * Handles bottom-tab events for the search screen: reselecting the search tab scrolls both the
 * top-cuisine grid and the restaurant list back to their first item.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import com.garrero.discover.services.navigation.BaseTabListener
import com.garrero.discover.services.navigation.BottomTabNavItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchFragmentUiContentTabListener(
    private val coroutineScope: CoroutineScope,
    private val topCuisineState: LazyGridState,
    private val restaurantListState: LazyListState
) :
    BaseTabListener {
    override var tabId: Int = BottomTabNavItem.Search.tabId

    override fun onTabSelected() {
        super.onTabSelected()
    }

    override fun onTabReselected() {
        // Both scrolls run in sequence in one coroutine on the given scope, so the list scroll
        // starts only after the grid animation finishes.
        coroutineScope.launch {
            topCuisineState.animateScrollToItem(0)
            restaurantListState.animateScrollToItem(0)
        }
    }
}
