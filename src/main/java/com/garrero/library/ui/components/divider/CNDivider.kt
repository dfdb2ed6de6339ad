/*
 * Draws a themed divider as an empty Box that has one dimension fixed to the thickness and a
 * background of the given color clipped to the given shape. The length along the divider must come
 * from the caller's modifier, such as fillMaxWidth. Two previews show each pair of sample shape
 * and thickness, one set stacked horizontally and one set side by side vertically.
 */
package com.garrero.library.ui.components.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.theme.CNTheme

/**
 * Themed Divider
 *
 * @param modifier the [Modifier] to be applied to this divider
 * @param color color of the divider, defaults to [CNTheme.colors.borderPrimary]
 * @param orientation the [CNDividerOrientation]
 * @param shape the [Shape] of the divider.
 * @param thickness the divider thickness
 */
@Composable
fun CNDivider(
    modifier: Modifier = Modifier,
    color: Color = CNTheme.colors.borderPrimary,
    orientation: CNDividerOrientation = CNDividerOrientation.Horizontal,
    shape: Shape = CNTheme.shapes.Rectangle,
    thickness: Dp = CNTheme.dimensions.stroke.a
) {
    // The Box has no content, so its size comes only from modifiers and parent constraints. The
    // caller's modifier is applied before the thickness modifier, so a height or width set there
    // wins over thickness. Without a length from the caller, the divider measures zero along its
    // axis unless the parent forces a minimum.
    Box(
        modifier = modifier
            .then(
                when (orientation) {
                    // Horizontal fixes only the height. With thickness 4.dp this gives a bar 4dp
                    // tall whose width comes from the modifier.
                    CNDividerOrientation.Horizontal -> Modifier.height(thickness)
                    // Vertical fixes only the width, so the height must come from the caller's
                    // modifier or the parent.
                    CNDividerOrientation.Vertical -> Modifier.width(thickness)
                }
            )
            .background(color = color, shape = shape)
    )
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 200
)
@Composable
private fun CNDividerHorizontalPreview() {
    // Three shapes times five thicknesses render 15 dividers, stacked in order of shape and then
    // thickness.
    val shapes = listOf(
        CNTheme.shapes.Rectangle,
        CNTheme.shapes.Pill,
        CNTheme.shapes.TopRoundShape(CNTheme.dimensions.radius.s)
    )
    val thicknesses = listOf(1.dp, 2.dp, 4.dp, 8.dp, 16.dp)

    // With dimensions as the receiver, spacerWidth and spacerHeight resolve without a prefix
    // inside the column.
    with(receiver = CNTheme.dimensions) {
        Column(
            modifier = Modifier.width(200.dp)
                .padding(
                    horizontal = spacerWidth.s,
                    vertical = spacerHeight.m
                ),
            verticalArrangement = Arrangement.spacedBy(spacerHeight.xs),
            horizontalAlignment = Alignment.Start
        ) {
            shapes.forEach { shape ->
                thicknesses.forEach { thickness ->
                    CNDivider(
                        modifier = Modifier.fillMaxWidth(),
                        color = CNTheme.colors.borderPrimary,
                        orientation = CNDividerOrientation.Horizontal,
                        shape = shape,
                        thickness = thickness
                    )
                }
            }
        }
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    heightDp = 200
)
@Composable
private fun CNDividerVerticalPreview() {
    // Two shapes times five thicknesses render 10 vertical dividers placed side by side in the
    // row.
    val shapes = listOf(
        CNTheme.shapes.Rectangle,
        CNTheme.shapes.Pill
    )
    val thicknesses = listOf(1.dp, 2.dp, 4.dp, 8.dp, 16.dp)

    with(receiver = CNTheme.dimensions) {
        Row(
            modifier = Modifier.height(200.dp)
                .padding(
                    horizontal = spacerWidth.s,
                    vertical = spacerHeight.m
                ),
            horizontalArrangement = Arrangement.spacedBy(spacerHeight.xs),
            verticalAlignment = Alignment.Top
        ) {
            // fillMaxHeight gives each divider the row's 200dp height minus the vertical padding,
            // and the thickness sets its width.
            shapes.forEach { shape ->
                thicknesses.forEach { thickness ->
                    CNDivider(
                        modifier = Modifier.fillMaxHeight(),
                        color = CNTheme.colors.borderPrimary,
                        orientation = CNDividerOrientation.Vertical,
                        shape = shape,
                        thickness = thickness
                    )
                }
            }
        }
    }
}
