/*
 * Wraps a LazyListState as a function that reports whether the list is currently scrolling.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListState

class CarouselScrollInProgress(private val listState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean = listState.isScrollInProgress
}
