/*
 * Snapshots the layout scope's current constraints so that a transition has a start and an end set
 * to animate between. The suppression lets this code reach library members that would otherwise be
 * hidden from it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetUpdater(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val currentConstraintSet = RawConstraintSet(
            scope.containerObject.clone()
        )
        // The first call gives both ends the same snapshot. Later snapshots go to the channel
        // without suspending, and trySend simply drops a snapshot the channel cannot accept.
        if (start.value == null || end.value == null) {
            start.value = currentConstraintSet
            end.value = start.value
        } else {
            channel.trySend(currentConstraintSet)
        }
    }
}
