package com.garrero.library.ui.components.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import com.garrero.library.ui.theme.CNTheme

/**
 * A base card component.
 *
 * @param shape the shape of the card.
 * @param backgroundColor the background color applied to the card.
 * @param border the border applied to the card.
 * @param modifier the composition modifier for this component.
 * @param elevation the shadow applied to the card.
 * @param content the content displayed in the card.
 */
@Composable
fun CNCard(
    shape: Shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.m),
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    border: BorderStroke = BorderStroke(
        width = CNTheme.dimensions.stroke.a,
        color = CNTheme.colors.borderPrimary
    ),
    modifier: Modifier = Modifier,
    elevation: Dp = CNTheme.dimensions.elevation.none,
    content: @Composable () -> Unit
) {
    // Every parameter is passed unchanged to the Material Card. Because border cannot be null,
    // every card draws a stroke unless the caller passes a zero-width or transparent BorderStroke.
    // Elevation defaults to none, so there is no shadow unless one is given.
    Card(
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        border = border,
        elevation = elevation,
        content = content
    )
}
