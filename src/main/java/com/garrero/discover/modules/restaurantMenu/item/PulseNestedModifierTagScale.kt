/*
 * Scrolls a lazy list to one item, pulses a scale animation three times, and then reports
 * completion.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState

suspend fun pulseNestedModifierTagScale(
    lazyListState: LazyListState,
    index: Int,
    onHandledUnfilledModifier: () -> Unit,
    tagScale: Animatable<Float, AnimationVector1D>,
    pulseAnimation: AnimationSpec<Float>
) {
    // Suspends until the scroll ends, so the pulse runs only once the item is in view.
    lazyListState.animateScrollToItem(index)
    // Each pass goes down to 0.9 and back to 1, so the scale always ends at full size.
    repeat(3) {
        tagScale.animateTo(0.9f, pulseAnimation)
        tagScale.animateTo(1f, pulseAnimation)
    }

    // Skipped if cancellation interrupts any earlier suspend call.
    onHandledUnfilledModifier()
}
