/*
 * Declares the composition locals behind the CNTheme getters and the CNTheme composable that fills
 * them for its content. Only colors vary, switched by isDarkMode, which defaults to the system
 * dark-theme setting. All other values are fixed. The suppression lets the file provide
 * LocalRippleTheme despite its deprecation.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.garrero.library.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import com.garrero.library.ui.theme.animations.CNAnimationsDefault
import com.garrero.library.ui.theme.colors.CNColorsDark
import com.garrero.library.ui.theme.colors.CNColorsLight
import com.garrero.library.ui.theme.dimensions.CNDimensionsDefault
import com.garrero.library.ui.theme.ripple.CNRipple
import com.garrero.library.ui.theme.shapes.CNShapesDefault
import com.garrero.library.ui.theme.textStyles.CNTextStyleDefault

/**
 * Static locals make a change of provided value recompose the whole provided subtree rather than
 * only its readers, which suits values that seldom change.
 */
val LocalCustomAnimations = staticCompositionLocalOf { CNAnimationsDefault }
/**
 * Reads with no CNTheme above get light colors, even when the system is in dark mode.
 */
val LocalCustomColors = staticCompositionLocalOf { CNColorsLight }
val LocalCustomTextStyle = staticCompositionLocalOf { CNTextStyleDefault }
val LocalCustomDimensions = staticCompositionLocalOf { CNDimensionsDefault }
val LocalCustomShapes = staticCompositionLocalOf { CNShapesDefault }

@Composable
fun CNTheme(
    isDarkMode: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val animations = CNAnimationsDefault

    // For example, isDarkMode = true selects CNColorsDark, and false selects CNColorsLight.
    val colors = when {
        isDarkMode -> CNColorsDark
        else -> CNColorsLight
    }

    val textStyle = CNTextStyleDefault

    val conf = LocalConfiguration.current
    // Every screen width currently maps to the default dimensions
    val dimensions = when (conf.screenWidthDp) {
        360 -> CNDimensionsDefault
        else -> CNDimensionsDefault
    }

    val shapes = CNShapesDefault

    // Only composables inside content see these values. CNRipple replaces the ripple theme for
    // that subtree as well.
    CompositionLocalProvider(
        LocalCustomAnimations provides animations,
        LocalCustomColors provides colors,
        LocalCustomTextStyle provides textStyle,
        LocalCustomDimensions provides dimensions,
        LocalCustomShapes provides shapes,
        LocalRippleTheme provides CNRipple,
        content = content
    )
}
