/*
 * Maps each tag label style to a theme text style, read through a composable lambda when it is
 * invoked during composition.
 */
package com.garrero.library.ui.components.tag

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import com.garrero.library.ui.theme.CNTheme

enum class CNTagLabelStyle(
    val textStyle: @Composable () -> TextStyle
) {
    Caption({ CNTheme.textStyle.caption2 }),
    Sublabel({ CNTheme.textStyle.sublabel2 })
}
