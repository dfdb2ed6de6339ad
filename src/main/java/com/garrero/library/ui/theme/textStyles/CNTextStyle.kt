package com.garrero.library.ui.theme.textStyles

import androidx.compose.ui.text.TextStyle

/**
 * As a data class, copy() can override a single style while keeping the other seventeen.
 */
data class CNTextStyle(
    val Headline1: TextStyle,
    val Headline2: TextStyle,
    val Headline3: TextStyle,
    val Title1: TextStyle,
    val Title2: TextStyle,
    val Title3: TextStyle,
    val Label1: TextStyle,
    val Label2: TextStyle,
    val Sublabel1: TextStyle,
    val Sublabel2: TextStyle,
    val Body1: TextStyle,
    val Body1Italic: TextStyle,
    val Body1Semi: TextStyle,
    val Body2: TextStyle,
    val Body2Italic: TextStyle,
    val Body2Semi: TextStyle,
    val Caption1: TextStyle,
    val Caption2: TextStyle
)
