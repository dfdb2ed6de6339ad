/*
 * Copies the view model's carousel-visibility flag into the transition's target state, so the
 * animation runs toward it.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.animation.core.MutableTransitionState

class CarouselVisibilityUpdater(
    private val animVisibleState: MutableTransitionState<Boolean>,
    private val fragment: SearchFragment
) {
    fun run() {
        animVisibleState.targetState = fragment.viewModel.showRestaurantCarousel
    }
}
