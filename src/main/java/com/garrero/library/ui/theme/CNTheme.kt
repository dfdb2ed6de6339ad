/*
 * Gives access to the current theme values. Each composable getter reads the matching composition
 * local, so it returns what the nearest CNTheme provided, or that local's default outside one.
 * vectors is the exception.
 */
package com.garrero.library.ui.theme

import androidx.compose.runtime.Composable
import com.garrero.library.ui.theme.animations.CNAnimations
import com.garrero.library.ui.theme.colors.CNColors
import com.garrero.library.ui.theme.dimensions.CNDimensions
import com.garrero.library.ui.theme.shapes.CNShapes
import com.garrero.library.ui.theme.textStyles.CNTextStyle

object CNTheme {
    val animations: CNAnimations
        @Composable
        get() = LocalCustomAnimations.current

    val colors: CNColors
        @Composable
        get() = LocalCustomColors.current

    val textStyle: CNTextStyle
        @Composable
        get() = LocalCustomTextStyle.current

    val dimensions: CNDimensions
        @Composable
        get() = LocalCustomDimensions.current

    val shapes: CNShapes
        @Composable
        get() = LocalCustomShapes.current

    val vectors: CNVectors
        get() = CNVectors
}
