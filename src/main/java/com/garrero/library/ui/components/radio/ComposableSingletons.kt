/*
 * Holds a composable lambda that lays out two CNRadio instances in a column padded and spaced by
 * the theme's small spacer sizes. The two radios share one remembered boolean.
 */
package com.garrero.library.ui.components.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garrero.library.ui.theme.CNTheme

/**
 * Compose singleton components for [CNRadio].
 */
internal val lambda_1 = @Composable {
    Column(
        modifier = Modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.s,
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start,
    ) {
        // Starts true and survives recomposition. Both radios read it, so tapping the first also
        // flips the selection shown by the disabled second, which has no click handler.
        var checked by remember { mutableStateOf(true) }
        CNRadio(selected = checked, onClick = { checked = !checked })
        CNRadio(selected = checked, onClick = null, enabled = false)
    }
}
