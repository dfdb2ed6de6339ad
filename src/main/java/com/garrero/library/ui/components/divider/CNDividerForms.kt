package com.garrero.library.ui.components.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.garrero.library.ui.theme.CNTheme

// The divider with its thickness or orientation named as the app's screens name them.

/** [CNDivider] along [direction]. */
@Composable
fun CNDivider(
    direction: CNDividerOrientation,
    modifier: Modifier = Modifier,
    color: Color = CNTheme.colors.borderPrimary,
    thickness: Dp = CNTheme.dimensions.stroke.a,
) = CNDivider(modifier = modifier, color = color, orientation = direction, thickness = thickness)

/** [CNDivider] [strokeWidth] thick. */
@Composable
fun CNDivider(
    strokeWidth: Dp,
    modifier: Modifier = Modifier,
    color: Color = CNTheme.colors.borderPrimary,
    orientation: CNDividerOrientation = CNDividerOrientation.Horizontal,
) = CNDivider(modifier = modifier, color = color, orientation = orientation, thickness = strokeWidth)
