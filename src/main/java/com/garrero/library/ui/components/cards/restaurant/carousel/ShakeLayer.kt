package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class ShakeLayer(
    private val shakeTranslationX: State<Float>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        // The state is read inside the layer block, so shake changes redraw without recomposing.
        graphicsLayerScope.translationX = shakeTranslationX.value
    }
}
