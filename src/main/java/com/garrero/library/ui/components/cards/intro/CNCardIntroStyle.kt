/*
 * Picks the title text style per variant, each constant overriding the composable getter with a
 * theme style: title1 for Condensed, headline2 for Tall.
 */
package com.garrero.library.ui.components.cards.intro

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garrero.library.ui.theme.CNTheme

enum class CNCardIntroStyle {
    Condensed {
        override val cartIntroTitleStyle: TextStyle
        @Composable
        get() = CNTheme.textStyle.title1
    },
    Tall {
        override val cartIntroTitleStyle: TextStyle
        @Composable
        get() = CNTheme.textStyle.headline2
    }
    ;
    
    /**
     * The getter is composable, so this value can only be read during composition.
     */
    @get:Composable
    internal abstract val cartIntroTitleStyle: TextStyle
}
