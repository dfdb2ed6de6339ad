/*
 * Draws a cancel icon in the theme's secondary content color; a tap calls onClick, which the
 * caller uses to empty its field.
 */
package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.theme.CNTheme

/**
 * The trailing button of a text input that clears its text.
 */
@Composable
internal fun ClearTextIcon(onClick: () -> Unit) {
    // The click sits on the icon itself, so the tap area is the icon's size.
    Icon(
        imageVector = Icons.Filled.Cancel,
        contentDescription = "Clear text",
        tint = CNTheme.colors.contentSecondary,
        modifier = Modifier.clickable(onClick = onClick)
    )
}
