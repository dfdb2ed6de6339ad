/*
 * Draws a one-line notice whose icon, tint, text style and text color all come from one
 * CNTagNoticeStyle lookup. The icon comes first and the label follows it in a row.
 */
package com.garrero.library.ui.components.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * A short notice: the style's icon followed by the label, both in the style's color.
 */
@Composable
fun CNTagNotice(
    label: String,
    style: CNTagNoticeStyle,
    modifier: Modifier = Modifier,
) {
    // One lookup feeds both children, so the icon and the label always take their values from the
    // same style.
    val values = style.tagNoticeValue()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon size is fixed at the theme's S icon dimension, whatever the style's text size.
        Icon(
            imageVector = values.icon,
            contentDescription = values.iconDescription,
            tint = values.iconTint,
            modifier = Modifier.size(CNTheme.dimensions.iconDimension.S)
        )
        // The label sets no maxLines, so a long label wraps instead of ending in an ellipsis.
        CNText(
            text = label,
            style = values.textStyle,
            color = values.textColor
        )
    }
}
