package com.garrero.library.ui.components.cards.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * A glyph drawn as a row's indicator, in the secondary content color.
 */
@Composable
internal fun CNTextIcon(
    text: String,
    modifier: Modifier = Modifier,
) {
    CNText(
        text = text,
        modifier = modifier,
        textStyle = CNTheme.textStyle.body2,
        textColor = CNTheme.colors.contentSecondary,
        maxLines = 1
    )
}
