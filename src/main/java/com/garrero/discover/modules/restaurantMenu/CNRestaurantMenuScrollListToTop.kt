/*
 * Jumps the list to its first item without animation; must run inside a coroutine.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun CNRestaurantMenuScrollListToTop(lazyListState: LazyListState) {
    lazyListState.scrollToItem(0)
}
