package com.garrero.library.ui.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The pill button with its label named as the app's screens name it.

/** [CNPillButton] labelled [text]. */
@Composable
fun CNPillButton(
    size: CNPillButtonSize,
    style: CNButtonStyle,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    elevation: CNButtonElevation = CNButtonElevation.None,
) = CNPillButton(label = text, size = size, style = style, onClick = onClick, modifier = modifier, elevation = elevation)

/** [CNPillButton] labelled [title]. */
@Composable
fun CNPillButton(
    size: CNPillButtonSize,
    style: CNButtonStyle,
    onClick: () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
) = CNPillButton(label = title, size = size, style = style, onClick = onClick, modifier = modifier)
