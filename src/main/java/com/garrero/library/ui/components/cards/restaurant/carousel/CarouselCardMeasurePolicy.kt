/*
 * Measure policy that sizes the carousel card through the shared Measurer and the inline
 * constraint set, then hands placement to CarouselCardMeasureBlock.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class CarouselCardMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // The value is read and discarded so that this measure pass subscribes to the state; any
        // write to contentTracker then triggers a remeasure.
        contentTracker.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // Subscribes to the flag that CarouselCardRemeasureRequest flips, so calling that request
        // reruns this measure.
        remeasureRequesterState.value
        // The layout reports the size the Measurer solved, and placement waits until the block
        // runs.
        return layout(size.width, size.height, placementBlock = CarouselCardMeasureBlock(measurer, measurables))
    }
}
