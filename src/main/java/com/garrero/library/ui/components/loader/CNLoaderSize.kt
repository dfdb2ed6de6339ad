/*
 * Maps each spinner size to a diameter and a stroke width from the theme's dimensions; both are
 * composable because they read CNTheme during composition.
 */
package com.garrero.library.ui.components.loader

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

/**
 * Sizes of the [CNLoader] spinner: its diameter and its stroke.
 */
enum class CNLoaderSize {
    /**
     * Small takes its diameter from the icon dimensions rather than the bounding boxes.
     */
    Small {
        @Composable
        override fun diameter(): Dp = CNTheme.dimensions.iconDimension.M

        @Composable
        override fun strokeWidth(): Dp = CNTheme.dimensions.stroke.B
    },
    Large {
        @Composable
        override fun diameter(): Dp = CNTheme.dimensions.boundingBox.M

        @Composable
        override fun strokeWidth(): Dp = CNTheme.dimensions.stroke.C
    };

    /**
     * Each constant overrides both functions, so a new size must supply both.
     */
    @Composable
    abstract fun diameter(): Dp

    @Composable
    abstract fun strokeWidth(): Dp
}
