/*
 * Applies a horizontal shake offset to a graphics layer, taking the value from observable state.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class ShakeLayer(
    private val shakeTranslationX: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        // The state is read each time this runs, so every pass uses the latest offset.
        graphicsLayerScope.translationX = shakeTranslationX.value
    }
}

/** Moves the layer sideways by the shake's current offset. */
internal fun shakeLayerConstraint(
    shakeTranslationX: State<Float>
): (GraphicsLayerScope) -> Unit = ShakeLayer(shakeTranslationX)
