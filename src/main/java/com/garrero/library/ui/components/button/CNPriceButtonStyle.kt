/*
 * Pairs each price-button variant with a button style and with enabled and disabled divider colors
 * taken from the current CNTheme.
 */
package com.garrero.library.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

enum class CNPriceButtonStyle {
    Default {
        @Composable
        override fun buttonStyle() = CNButtonStyle.Filled

        @Composable
        override fun dividerColor() = CNTheme.colors.borderInverseTransparent

        @Composable
        override fun disabledDividerColor() = CNTheme.colors.borderTransparent
    },
    /**
     * Inverse uses the filled-inverse style and swaps Default's two divider colors between the
     * enabled and disabled states.
     */
    Inverse {
        @Composable
        override fun buttonStyle() = CNButtonStyle.FilledInverse

        @Composable
        override fun dividerColor() = CNTheme.colors.borderTransparent

        @Composable
        override fun disabledDividerColor() = CNTheme.colors.borderInverseTransparent
    };

    @Composable
    abstract fun buttonStyle(): CNButtonStyle

    @Composable
    abstract fun dividerColor(): Color

    @Composable
    abstract fun disabledDividerColor(): Color
}
