package com.garrero.library.ui.components.cards.intro

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [CNCardIntro] with only a line of text, as the phone update sheet calls it. */
@Composable
fun CNCardIntro(
    subtitle: String,
    style: CNCardIntroStyle,
    modifier: Modifier = Modifier,
) = CNCardIntro(modifier = modifier, body = subtitle, style = style)
