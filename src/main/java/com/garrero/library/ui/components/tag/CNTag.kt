/*
 * Renders a compact tag chip from a CNTagModel as a flat, rounded Card at the theme's XS bounding
 * height. The model's style supplies the Card's border and background and the colours of the icon
 * and label. Inside, a padded row holds an optional leading icon and a single-line label. The
 * preview builds a grid to show every style and label style together, with and without the icon.
 */
package com.garrero.library.ui.components.tag

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNTagModel
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNTag(
    model: CNTagModel,
    modifier: Modifier = Modifier
) {
    // Zero elevation keeps the tag flat, so only the style's border and background set it apart
    // from its surroundings.
    val elevation = CNTheme.dimensions.elevation.none
    val border = model.style.border()
    val shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XXS)
    val background = model.style.background()

    Card(
        elevation = elevation,
        shape = shape,
        border = border,
        backgroundColor = background,
        modifier = modifier
            .height(CNTheme.dimensions.boundingHeight.XS)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XXS),
            modifier = Modifier.padding(
                vertical = CNTheme.dimensions.spacerWidth.XXS,
                horizontal = CNTheme.dimensions.spacerWidth.XS
            )
        ) {
            // With no icon in the model, nothing is emitted here and spacedBy adds no gap, so the
            // label starts right at the horizontal padding.
            model.icon?.let {
                Icon(
                    imageVector = it.icon,
                    contentDescription = it.iconDescription,
                    tint = model.style.iconTint()
                )
            }
            // The label is kept to one unwrapped line with an ellipsis, so a long label is cut off
            // at its end instead of adding lines.
            CNText(
                text = model.label,
                style = model.labelStyle.textStyle(),
                color = model.style.labelColor(),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
private fun CNTagPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each CNTagStyle gets its own row, and the rows stack in the column, one tag per label
        // style in each row.
        CNTagStyle.values().forEach { style ->
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                CNTagLabelStyle.values()
                    .forEachIndexed { index, labelStyle ->
                        val icon = CNIconModel(
                            iconDescription = "Like",
                            vectorId = R.drawable.v_icon_heart_thin_small
                        )

                        // The icon is attached only at even indices. With Caption at index 0 and
                        // Sublabel at index 1, each row shows a Caption tag with the icon and a
                        // Sublabel tag without it.
                        val iconModel = if (index % 2 == 0) icon else null
                        CNTag(
                            CNTagModel(
                                label = "Label",
                                icon = iconModel,
                                style = style,
                                labelStyle = labelStyle
                            )
                        )
                    }
            }
        }
    }
}
