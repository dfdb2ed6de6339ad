/*
 * Launches a coroutine that moves the snapping carousel to the index stored in the view model, and
 * does nothing when the snapped item already matches it. When the visibility transition has
 * settled at visible, it animates by the snap distance plus an extra offset. Otherwise it jumps
 * straight to the item.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalSnapperApi::class)
class CarouselScrollLauncher(
    private val scope: CoroutineScope,
    private val fragment: SearchFragment,
    private val layoutInfo: LazyListSnapperLayoutInfo,
    private val animVisibleState: MutableTransitionState<Boolean>,
    private val additionalOffset: Float,
    private val listState: LazyListState
) {
    fun launch() {
        scope.launch {
            val currentItem = layoutInfo.currentItem
            // A null current item counts as a mismatch, so an unmeasured or empty list is still
            // scrolled.
            if (currentItem == null ||
                fragment.viewModel.restaurantCarouselListScrollIndex != currentItem.index
            ) {
                // The carousel is fully shown and not mid-transition only when both the current
                // and the target state are true.
                if (animVisibleState.currentState && animVisibleState.targetState) {
                    listState.animateScrollBy(
                        layoutInfo.distanceToIndexSnap(fragment.viewModel.restaurantCarouselListScrollIndex).let {
                            it + additionalOffset
                        },
                        tween(
                            // Scales with the number of items skipped, at least 500 ms
                            durationMillis = max(
                                abs(fragment.viewModel.restaurantCarouselListScrollIndex - (layoutInfo.currentItem?.index ?: 0)) * 2100 / layoutInfo.totalItemsCount,
                                500
                            )
                        ),
                    )
                } else {
                    // A hidden or transitioning carousel jumps without animation, and this path
                    // skips additionalOffset.
                    listState.scrollToItem(fragment.viewModel.restaurantCarouselListScrollIndex)
                }
            }
        }
    }
}
