@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.header

/**
 * Returns the current collapse progress of the given [headerState].
 */
private class CNHeaderMenuCollapseProgress(
    private val headerState: CNHeaderState
) : () -> Float {
    /**
     * Reads collapseProgress on every call, so callers get the current value, not a snapshot.
     */
    override fun invoke(): Float = headerState.collapseProgress
}
