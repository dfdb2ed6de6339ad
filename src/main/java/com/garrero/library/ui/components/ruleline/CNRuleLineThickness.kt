package com.garrero.library.ui.components.ruleline

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

/**
 * Thicknesses of a [CNRuleLine], taken from the theme's strokes.
 */
enum class CNRuleLineThickness {
    /**
     * The thinnest stroke, stroke.a.
     */
    XS;

    val dp: Dp
        @Composable get() = when (this) {
            XS -> CNTheme.dimensions.stroke.a
        }
}
