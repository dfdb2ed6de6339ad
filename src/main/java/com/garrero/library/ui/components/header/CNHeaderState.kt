/*
 * Keeps the header's expanded or collapsed position in a Material SwipeableState and feeds nested
 * scroll events from a child scroller into it. Upward pre-scroll drags the header before the
 * content moves. Leftover post-scroll delta and post-fling velocity go to the header next.
 * Progress, position and animation flags are all read from this same swipe state, and expand and
 * collapse move it directly.
 */
package com.garrero.library.ui.components.header

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

@ExperimentalMaterialApi
class CNHeaderState(
    initialPosition: CNHeaderPosition,
    confirmPositionChange: (CNHeaderPosition) -> Boolean = { true },
) {
    // confirmPositionChange is asked before the state settles on a new position; returning false
    // keeps the old one.
    internal val swipeState = SwipeableState(
        initialValue = initialPosition,
        confirmStateChange = confirmPositionChange,
    )

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            val delta = available.y

            // Upward scrolls go to the header first so it collapses before the content scrolls
            return if (delta < 0) {
                // performDrag returns how much of the delta the swipe state applied, which can be
                // less than delta once the header reaches its bound.
                val consumedY = swipeState.performDrag(delta)

                Offset(0f, consumedY)
            }

            else Offset.Zero
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            val delta = available.y

            // Only the amount the header took is consumed; parent scrollers (a pull to refresh) get
            // the remainder.
            return Offset(0f, swipeState.performDrag(delta))
        }

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
            val velocity = available.y

            swipeState.performFling(velocity)

            // The whole available velocity is reported as consumed, so ancestors get no fling,
            // whatever the header used.
            return Velocity(0f, velocity)
        }
    }

    // At rest the progress fraction is 1 with to equal to the current position, so the exact
    // compare holds only once settled.
    val isFullyCollapsed: Boolean
        get() = collapseProgress == 1F

    val isFullyExpanded: Boolean
        get() = expandProgress == 1F

    val currentPosition: CNHeaderPosition
        get() = swipeState.currentValue

    val targetPosition: CNHeaderPosition
        get() = swipeState.targetValue

    // Example: moving from Expanded toward Collapsed at fraction 0.3 gives 0.3, and moving from
    // Collapsed toward Expanded at 0.3 gives 0.7.
    val collapseProgress: Float
        get() = if (swipeState.progress.to == CNHeaderPosition.Collapsed) {
            swipeState.progress.fraction
        } else 1F - swipeState.progress.fraction

    val expandProgress: Float
        get() = if (swipeState.progress.to == CNHeaderPosition.Expanded) {
            swipeState.progress.fraction
        } else 1F - swipeState.progress.fraction

    val isAnimationRunning: Boolean
        get() = swipeState.isAnimationRunning

    // Suspends until the header settles, and animate false jumps there at once.
    suspend fun expand(animate: Boolean = true) {
        if (animate) swipeState.animateTo(CNHeaderPosition.Expanded)
        else swipeState.snapTo(CNHeaderPosition.Expanded)
    }

    suspend fun collapse(animate: Boolean = true) {
        if (animate) swipeState.animateTo(CNHeaderPosition.Collapsed)
        else swipeState.snapTo(CNHeaderPosition.Collapsed)
    }
}
