/*
 * A callback that takes a Float, ignores it, and sets the shared shouldShake flag back to false.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.MutableState

internal class ResetShouldShake internal constructor(
    private val shouldShake: MutableState<Boolean>
) : (Float) -> Unit {
    override fun invoke(p1: Float) {
        shouldShake.value = false
    }
}
