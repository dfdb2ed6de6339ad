package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garrero.library.ui.theme.CNTheme

/**
 * The title sizes of a [CNListNav] row: Small for rows inside a list, Large for section rows.
 */
enum class CNListNavStyle {
    Small {
        @Composable
        override fun textStyle(): TextStyle = CNTheme.textStyle.title1
    },
    Large {
        @Composable
        override fun textStyle(): TextStyle = CNTheme.textStyle.headline3
    };

    @Composable
    abstract fun textStyle(): TextStyle
}
