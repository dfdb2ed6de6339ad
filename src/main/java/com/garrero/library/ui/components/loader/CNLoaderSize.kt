package com.garrero.library.ui.components.loader

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

/**
 * Sizes of the [CNLoader] spinner. Small fits inside a [CNLoaderCircle]; Large is for a loader
 * over a whole screen or sheet.
 */
enum class CNLoaderSize {
    Small,
    Large;

    internal val diameter: Dp
        @Composable get() = when (this) {
            Small -> CNTheme.dimensions.boundingBox.xs
            Large -> CNTheme.dimensions.boundingBox.l
        }

    internal val strokeWidth: Dp
        @Composable get() = when (this) {
            Small -> CNTheme.dimensions.stroke.b
            Large -> CNTheme.dimensions.stroke.c
        }
}
