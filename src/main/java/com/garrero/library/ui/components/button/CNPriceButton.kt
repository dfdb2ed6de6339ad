/*
 * Renders a button that shows a label and a price side by side, split by a short vertical divider,
 * and two previews of it. CNPriceButton passes click handling, enabled state, elevation and
 * interaction source straight to CNButton. The size value supplies the extra modifier, the content
 * padding and the text style. The style value supplies the button style and both divider colours.
 * The previews show each size for the Default and Inverse styles, first enabled and then disabled.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * The size modifier is appended after the caller's modifier, so the caller's entries come first in
 * the chain. The trailing lambda is the content CNButton lays out.
 */
@Composable
fun CNPriceButton(
    label: String,
    price: String,
    size: CNPriceButtonSize,
    style: CNPriceButtonStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: CNButtonElevation = CNButtonElevation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) = CNButton(
    style = style.buttonStyle(),
    onClick = onClick,
    modifier = modifier.then(size.modifier()),
    enabled = enabled,
    elevation = elevation,
    interactionSource = interactionSource,
    contentPadding = size.contentPadding(),
) {
    // Label and price share one text style taken from the size, so both render at the same scale.
    val textStyle = size.textStyle()
    // Each copy sets the colour to Unspecified, so the size's text style fixes no colour for the
    // text. The end padding leaves a gap before the divider.
    CNText(
        text = label,
        style = textStyle.copy(color = Color.Unspecified),
        modifier = Modifier.padding(end = CNTheme.dimensions.spacerWidth.XS),
    )
    // The divider follows the enabled flag, so a disabled button switches its divider colour as
    // well as passing enabled to CNButton.
    val dividerColor = when {
        enabled -> style.dividerColor()
        else -> style.disabledDividerColor()
    }
    // The divider's height comes from a theme spacer, not from the button size, so it stays the
    // same height for every size.
    Divider(
        modifier = Modifier
            .width(width = CNTheme.dimensions.stroke.a)
            .height(height = CNTheme.dimensions.spacerHeight.M),
        color = dividerColor,
    )
    // This start padding mirrors the label's end padding, giving equal gaps on both sides of the
    // divider.
    CNText(
        text = price,
        style = textStyle.copy(color = Color.Unspecified),
        modifier = Modifier.padding(start = CNTheme.dimensions.spacerWidth.XS),
    )
}

/**
 * Previews the Default style: one row of enabled buttons per listed style, then one row of
 * disabled buttons.
 */
@Preview(
    backgroundColor = 0xFFFFFF,
    showBackground = true,
)
@Composable
private fun CNPriceButtonPreview() {
    val sizes = listOf(
        CNPriceButtonSize.Large,
        CNPriceButtonSize.Medium,
    )
    val styles = listOf(
        CNPriceButtonStyle.Default,
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each style in the list adds one row holding every size.
        styles.forEach { style ->
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                sizes.forEach { size ->
                    CNPriceButton(
                        label = "Text Label",
                        price = "Label",
                        size,
                        style,
                        onClick = {},
                    )
                }
            }
        }
        // The disabled row uses only styles.first(), however many styles are listed. first()
        // throws if the list is empty.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            sizes.forEach { size ->
                CNPriceButton(
                    label = "Text Label",
                    price = "Label",
                    size,
                    style = styles.first(),
                    onClick = {},
                    enabled = false,
                )
            }
        }
    }
}

/**
 * Same layout as the preview above, but for the Inverse style.
 */
@Preview(
    backgroundColor = 0xFFFFFF,
    showBackground = true,
)
@Composable
private fun CNPriceButtonPreviewInverse() {
    val sizes = listOf(
        CNPriceButtonSize.Large,
        CNPriceButtonSize.Medium,
    )
    val styles = listOf(
        CNPriceButtonStyle.Inverse,
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        styles.forEach { style ->
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                sizes.forEach { size ->
                    CNPriceButton(
                        label = "Text Label",
                        price = "Label",
                        size,
                        style,
                        onClick = {},
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Disabled Inverse buttons, one per size, to compare against the enabled row above.
            sizes.forEach { size ->
                CNPriceButton(
                    label = "Text Label",
                    price = "Label",
                    size,
                    style = styles.first(),
                    onClick = {},
                    enabled = false,
                )
            }
        }
    }
}
