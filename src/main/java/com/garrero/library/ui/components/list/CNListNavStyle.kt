package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garrero.library.ui.theme.CNTheme

/**
 * Title sizes of a [CNListNav]: Large for a category heading in a list, Small for a compact
 * heading, e.g. among search results.
 */
enum class CNListNavStyle {
    Small,
    Large;

    /**
     * Composable because the text styles come from CNTheme in the current composition.
     */
    @Composable
    internal fun textStyle(): TextStyle = when (this) {
        Small -> CNTheme.textStyle.label1
        Large -> CNTheme.textStyle.title1
    }
}
