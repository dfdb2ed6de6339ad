package com.garrero.library.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNIconModel

/**
 * [CNIconButton] as the search map calls it: [onIconSelect] runs on a click, and a button with
 * [shadowEnabled] false draws no elevation.
 */
@Composable
fun CNIconButton(
    iconModel: CNIconModel,
    size: CNIconButtonSize,
    style: CNButtonStyle,
    elevation: CNButtonElevation,
    shadowEnabled: Boolean,
    onIconSelect: () -> Unit,
    modifier: Modifier = Modifier,
) = CNIconButton(
    iconModel = iconModel,
    size = size,
    style = style,
    onClick = onIconSelect,
    modifier = modifier,
    elevation = if (shadowEnabled) elevation else CNButtonElevation.None
)
