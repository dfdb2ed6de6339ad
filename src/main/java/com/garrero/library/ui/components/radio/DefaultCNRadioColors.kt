/*
 * Picks one of four fixed colors from a radio button's enabled and selected flags for the Material
 * RadioButtonColors contract. Only enabled colors are animated.
 */
package com.garrero.library.ui.components.radio

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

internal data class DefaultCNRadioColors(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledSelectedColor: Color,
    private val disabledUnselectedColor: Color,
) : RadioButtonColors {
    @Composable
    override fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Enabled picks between the two active colors, disabled between the two disabled ones; for
        // example, enabled=false and selected=true yields disabledSelectedColor.
        val color = when {
            enabled -> if (selected) selectedColor else unselectedColor
            else -> if (selected) disabledSelectedColor else disabledUnselectedColor
        }
        return if (enabled) {
            animateColorAsState(
                targetValue = color,
                animationSpec = tween(100)
            )
        } else {
            // Disabled colors switch at once, skipping the 100 ms tween, but still come back as a
            // State.
            rememberUpdatedState(color)
        }
    }
}
