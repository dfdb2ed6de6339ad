/*
 * Maps each button style to the colors, border and shape a button draws with, reading every value
 * from CNTheme when called. Each constant overrides colors() to place five theme color roles into
 * a CNButtonColors, and the four Outlined and Caution styles also override border(), while shape()
 * is shared by all six. Every member is @Composable, so it can only be called during composition,
 * and its values follow whatever CNTheme provides there.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

enum class CNButtonStyle {
    /**
     * Uses inverse content on an inverse surface, but its disabled state uses the non-inverse pair
     * surfaceTertiary and contentSecondary, the same pair that Outlined and Caution use.
     */
    Filled {
        @Composable
        override fun colors() = CNButtonColors(
            contentColor = CNTheme.colors.contentInversePrimary,
            backgroundColor = CNTheme.colors.surfaceInversePrimary,
            pressedOverlayColor = CNTheme.colors.pressedInverseOverlay,
            disabledBackgroundColor = CNTheme.colors.surfaceTertiary,
            disabledContentColor = CNTheme.colors.contentSecondary,
        )
    },
    /**
     * Mirrors Filled with primary surface and content, and uses the inverse disabled pair that
     * OutlinedInverse and CautionInverse also use.
     */
    FilledInverse {
        @Composable
        override fun colors() = CNButtonColors(
            contentColor = CNTheme.colors.contentPrimary,
            backgroundColor = CNTheme.colors.surfacePrimary,
            pressedOverlayColor = CNTheme.colors.pressedOverlay,
            disabledBackgroundColor = CNTheme.colors.surfaceInverseSecondary,
            disabledContentColor = CNTheme.colors.contentInverseSecondary,
        )
    },
    /**
     * The background is Color.Unspecified here and in the other three bordered styles, so the
     * stroke from border() outlines the button instead of a fill.
     */
    Outlined {
        @Composable
        override fun colors() = CNButtonColors(
            contentColor = CNTheme.colors.contentPrimary,
            backgroundColor = Color.Unspecified,
            pressedOverlayColor = CNTheme.colors.pressedOverlay,
            disabledBackgroundColor = CNTheme.colors.surfaceTertiary,
            disabledContentColor = CNTheme.colors.contentSecondary,
        )

        // Width and color both come from CNTheme, so a theme change restyles every bordered
        // button.
        @Composable
        override fun border() = BorderStroke(
            width = CNTheme.dimensions.stroke.a,
            color = CNTheme.colors.borderPrimary
        )
    },
    OutlinedInverse {
        @Composable
        override fun colors() = CNButtonColors(
            contentColor = CNTheme.colors.contentInversePrimary,
            backgroundColor = Color.Unspecified,
            pressedOverlayColor = CNTheme.colors.pressedInverseOverlay,
            disabledBackgroundColor = CNTheme.colors.surfaceInverseSecondary,
            disabledContentColor = CNTheme.colors.contentInverseSecondary,
        )

        @Composable
        override fun border() = BorderStroke(
            width = CNTheme.dimensions.stroke.a,
            color = CNTheme.colors.borderInversePrimary
        )
    },
    /**
     * Differs from Outlined only in its content and border color roles, and CautionInverse differs
     * from OutlinedInverse in the same two roles.
     */
    Caution {
        @Composable
        override fun colors() = CNButtonColors(
            contentColor = CNTheme.colors.contentCaution,
            backgroundColor = Color.Unspecified,
            pressedOverlayColor = CNTheme.colors.pressedOverlay,
            disabledBackgroundColor = CNTheme.colors.surfaceTertiary,
            disabledContentColor = CNTheme.colors.contentSecondary,
        )

        @Composable
        override fun border() = BorderStroke(
            width = CNTheme.dimensions.stroke.a,
            color = CNTheme.colors.borderCaution
        )
    },
    CautionInverse {
        @Composable
        override fun colors() = CNButtonColors(
            contentColor = CNTheme.colors.contentInverseCaution,
            backgroundColor = Color.Unspecified,
            pressedOverlayColor = CNTheme.colors.pressedInverseOverlay,
            disabledBackgroundColor = CNTheme.colors.surfaceInverseSecondary,
            disabledContentColor = CNTheme.colors.contentInverseSecondary,
        )

        @Composable
        override fun border() = BorderStroke(
            width = CNTheme.dimensions.stroke.a,
            color = CNTheme.colors.borderInverseCaution
        )
    };

    /**
     * Has no default, so any new constant must supply its own CNButtonColors or the enum will not
     * compile.
     */
    @Composable
    abstract fun colors(): CNButtonColors

    /**
     * Not open, so no constant can override it and all six styles get the theme's Pill shape.
     */
    @Composable
    fun shape() = CNTheme.shapes.Pill

    // Filled styles draw no border
    @Composable
    open fun border(): BorderStroke? = null
}
