/*
 * Defines two visual variants of a search text field, each building Material text-field colors
 * from the current CNTheme palette. Both variants use the same text, cursor, icon, disabled-icon
 * and placeholder colors and differ only in background: secondary surface for Paper, primary
 * surface for White. Color and text-style lookups are composable, so they can only be called
 * during composition.
 */
package com.garrero.library.ui.components.search

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garrero.library.ui.theme.CNTheme

enum class CNSearchStyle {
    Paper {
        @Composable
        override fun colors() = TextFieldDefaults.textFieldColors(
            textColor = CNTheme.colors.contentPrimary,
            backgroundColor = CNTheme.colors.surfaceSecondary,
            cursorColor = CNTheme.colors.contentPrimary,
            leadingIconColor = CNTheme.colors.contentPrimary,
            disabledLeadingIconColor = CNTheme.colors.contentSecondary,
            trailingIconColor = CNTheme.colors.contentPrimary,
            placeholderColor = CNTheme.colors.contentSecondary
        )
    },
    White {
        @Composable
        override fun colors() = TextFieldDefaults.textFieldColors(
            textColor = CNTheme.colors.contentPrimary,
            backgroundColor = CNTheme.colors.surfacePrimary,
            cursorColor = CNTheme.colors.contentPrimary,
            leadingIconColor = CNTheme.colors.contentPrimary,
            disabledLeadingIconColor = CNTheme.colors.contentSecondary,
            trailingIconColor = CNTheme.colors.contentPrimary,
            placeholderColor = CNTheme.colors.contentSecondary
        )
    };

    /**
     * Every variant shares the theme's body2 style, so it is not overridden per constant.
     */
    @Composable
    internal fun textStyle(): TextStyle = CNTheme.textStyle.body2

    /**
     * Each constant supplies its own override, and internal keeps the lookup inside this module.
     */
    @Composable
    internal abstract fun colors(): TextFieldColors
}
