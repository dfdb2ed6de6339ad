/*
 * Draws one icon centered in a square of the theme's extra-small bounding box size, tinted from
 * the given style's colors according to the enabled flag. The private preview renders every
 * combination of style, icon and enabled state so the look can be checked.
 */
package com.garrero.library.ui.components.link

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.garrero.R
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNLinkIcon(
    icon: ImageVector,
    iconDescription: String,
    style: CNLinkIconStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The caller's modifier comes first in the chain, so any size it sets bounds the XS size
    // requested after it by both the style's modifier and the explicit size call.
    Box(
        modifier = modifier
            .then(style.modifier())
            .size(CNTheme.dimensions.boundingBox.XS),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            icon,
            iconDescription,
            tint = when (enabled) {
                true -> style.colors().contentColor
                false -> style.colors().disabledContentColor
            }
        )
    }
}
/** Previews can be used to verify the look and feel of the component in isolation */
@Composable
private fun CNLinkIconPreview() {
    // Builds a grid of 2 styles by 2 icons by 2 enabled states, giving 8 icons in total.
    listOf(true, false).let { enabledList ->
        listOf(CNLinkIconStyle.Default, CNLinkIconStyle.DefaultInverse).let { styleList ->
            listOf(
                ImageVector.vectorResource(R.drawable.v_icon_badge_caret_right_thin_small),
                ImageVector.vectorResource(R.drawable.v_icon_badge_caret_right_fill_small)
            ).let { iconList ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Even style indices (Default) get a white background and odd ones
                    // (DefaultInverse) dark gray, so the inverse colors stay visible; reordering
                    // styleList would break this pairing.
                    styleList.forEachIndexed { styleIndex, style ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            iconList.forEach { icon ->
                                Column(
                                    modifier = Modifier.background(
                                        if (styleIndex % 2 == 0) Color.White else Color.DarkGray
                                    ),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Each column stacks the enabled icon above the disabled one,
                                    // following the order of enabledList.
                                    enabledList.forEach { isEnabled ->
                                        CNLinkIcon(
                                            icon = icon,
                                            iconDescription = "Right",
                                            style = style,
                                            enabled = isEnabled,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
