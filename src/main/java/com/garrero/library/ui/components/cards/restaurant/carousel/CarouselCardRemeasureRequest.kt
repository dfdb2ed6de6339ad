/*
 * Callback that forces the carousel card to be measured again and its constraint set rebuilt, by
 * changing the flag read in CarouselCardMeasurePolicy.measure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class CarouselCardRemeasureRequest(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    /**
     * Flipping rather than assigning true guarantees that every call writes a value different from
     * the last one.
     */
    override fun invoke() {
        // force a remeasure
        remeasureRequesterState.value = !remeasureRequesterState.value
        // mark the constraint set as dirty
        constraintSet.knownDirty = true
    }
}
