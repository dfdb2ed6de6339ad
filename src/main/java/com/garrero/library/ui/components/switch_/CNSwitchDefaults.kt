/*
 * Builds the SwitchColors that CNSwitch uses by default, passing eight thumb and track colors
 * straight to Material's SwitchDefaults.colors. Each default reads CNTheme.colors, which is why
 * the function is composable.
 */
package com.garrero.library.ui.components.switch_

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

object CNSwitchDefaults {
    /**
     * The enabled checked and unchecked tracks share surfaceTertiary, so the thumb color tells the
     * two states apart: surfaceInversePrimary when checked and surfacePrimary when unchecked. All
     * four disabled slots also get surfaceTertiary.
     */
    @Composable
    fun colors(
        checkedThumbColor: Color = CNTheme.colors.surfaceInversePrimary,
        checkedTrackColor: Color = CNTheme.colors.surfaceTertiary,
        uncheckedThumbColor: Color = CNTheme.colors.surfacePrimary,
        uncheckedTrackColor: Color = CNTheme.colors.surfaceTertiary,
        disabledCheckedThumbColor: Color = CNTheme.colors.surfaceTertiary,
        disabledCheckedTrackColor: Color = CNTheme.colors.surfaceTertiary,
        disabledUncheckedThumbColor: Color = CNTheme.colors.surfaceTertiary,
        disabledUncheckedTrackColor: Color = CNTheme.colors.surfaceTertiary,
    ): SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = checkedThumbColor,
        checkedTrackColor = checkedTrackColor,
        uncheckedThumbColor = uncheckedThumbColor,
        uncheckedTrackColor = uncheckedTrackColor,
        disabledCheckedThumbColor = disabledCheckedThumbColor,
        disabledCheckedTrackColor = disabledCheckedTrackColor,
        disabledUncheckedThumbColor = disabledUncheckedThumbColor,
        disabledUncheckedTrackColor = disabledUncheckedTrackColor,
    )
}
