/*
 * Draws a text button in one of the library's button styles: the label sits between an optional
 * leading icon and an optional trailing icon, with sizes and gaps taken from the theme's
 * dimensions. The style, the click and the padding go to the base CNButton, and this function
 * supplies the row content.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * A text button of the given [style], its label between an optional leading and trailing icon
 * laid out as [type] says. The icons are decorative (the label names the action).
 */
@Composable
fun CNButton(
    type: CNButtonType,
    text: String,
    style: CNButtonStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingImageVector: ImageVector? = null,
    trailingImageVector: ImageVector? = null,
) {
    CNButton(
        style = style,
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.xs
        )
    ) {
        val iconSize = CNTheme.dimensions.spacerWidth.s
        // Each icon is drawn only when its vector is given, with the extra-small gap on the
        // label's side. A button without icons therefore has no stray spacing.
        leadingImageVector?.let {
            Icon(it, null, Modifier.size(iconSize))
            Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.xs))
        }
        when (type) {
            // The label takes all width left over (weight 1f), which pushes the trailing icon to
            // the end, and it stays on one line.
            CNButtonType.IconToRight -> CNText(
                text = text,
                textStyle = CNTheme.textStyle.sublabel1,
                modifier = Modifier.weight(1f),
                maxLines = 1
            )
        }
        trailingImageVector?.let {
            Spacer(modifier = Modifier.width(CNTheme.dimensions.spacerWidth.xs))
            Icon(it, null, Modifier.size(iconSize))
        }
    }
}
