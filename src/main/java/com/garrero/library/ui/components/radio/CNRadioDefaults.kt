package com.garrero.library.ui.components.radio

import androidx.compose.material.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.garrero.library.ui.theme.CNTheme

/**
 * Object to hold defaults used by [CNRadio]. See individual defaults
 * such as [colors] for usage.
 */
object CNRadioDefaults {
    /**
     * Creates a [RadioButtonColors] that represents the different colors used in radio buttons in
     * different states.
     *
     * @param selectedColor the color for the radio icons when selected and enabled
     * @param unselectedColor the color for the radio icons when unselected and enabled
     * @param disabledSelectedColor the color for the radio icons when selected and not enabled
     * @param disabledUnselectedColor the color for the radio icons when unselected and not enabled
     */
    @Composable
    fun colors(
        selectedColor: Color = CNTheme.colors.surfaceInversePrimary,
        unselectedColor: Color = CNTheme.colors.surfaceTertiary,
        disabledSelectedColor: Color = CNTheme.colors.surfaceTertiary,
        disabledUnselectedColor: Color = CNTheme.colors.surfaceSecondary
    ): RadioButtonColors {
        // Keyed on all four colors, so the same instance is reused across recompositions until one
        // of them changes.
        return remember(
            selectedColor,
            unselectedColor,
            disabledSelectedColor,
            disabledUnselectedColor
        ) {
            DefaultCNRadioColors(
                selectedColor = selectedColor,
                unselectedColor = unselectedColor,
                disabledSelectedColor = disabledSelectedColor,
                disabledUnselectedColor = disabledUnselectedColor
            )
        }
    }
}
