/*
 * Supplies a ripple theme that takes its ripple color, and the color used to choose the ripple
 * alpha, from CNTheme's pressed overlay. The file-level suppression keeps the RippleTheme APIs
 * compiling even though they are flagged as deprecation errors.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.garrero.library.ui.theme.ripple

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garrero.library.ui.theme.CNTheme

object CNRipple : RippleTheme {

    // <editor-fold desc="Public methods">

    @Composable
    override fun defaultColor(): Color = CNTheme.colors.pressedOverlay

    /**
     * The light or dark alpha set follows isSystemInDarkTheme, so it tracks the device setting
     * rather than anything chosen in CNTheme.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha =
        RippleTheme.defaultRippleAlpha(
            CNTheme.colors.pressedOverlay,
            lightTheme = !isSystemInDarkTheme()
        )

    // </editor-fold>
}
