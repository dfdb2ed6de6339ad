/*
 * Every button goes through FloatingIcon, which fixes the Medium size and FilledInverse style, so
 * the public function only picks which buttons appear and whether each is enabled, and passes one
 * debounce interval to all of them. The leading button is always enabled. A weighted spacer pushes
 * the trailing buttons to the end.
 */
package com.garrero.library.ui.components.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNIconButton
import com.garrero.library.ui.components.button.CNIconButtonSize
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.theme.CNTheme

/**
 * A header without a bar: round icon buttons floating over the content below, the leading one at
 * the start and up to two trailing ones at the end. A null trailing icon is left out.
 */
@Composable
fun CNHeaderFloating(
    leadingIcon: CNIconModel,
    onLeadingIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    firstTrailingIcon: CNIconModel? = null,
    firstTrailingIconEnabled: Boolean = true,
    onFirstTrailingIconClick: () -> Unit = {},
    secondTrailingIcon: CNIconModel? = null,
    secondTrailingIconEnabled: Boolean = true,
    onSecondTrailingIconClick: () -> Unit = {},
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
) {
    // fillMaxWidth gives the row the whole width, so the weighted spacer below has room to fill
    // and the trailing buttons end up at the far edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.xs
            ),
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FloatingIcon(leadingIcon, true, onLeadingIconClick, debounceInterval)
        // Takes all width left after the buttons and the spacedBy gaps, so it shrinks to zero only
        // when the buttons fill the row.
        Spacer(modifier = Modifier.weight(1f))
        firstTrailingIcon?.let {
            FloatingIcon(it, firstTrailingIconEnabled, onFirstTrailingIconClick, debounceInterval)
        }
        // Placed after the first trailing button, so when both are given this one sits at the far
        // end; when only this one is given, it alone sits there.
        secondTrailingIcon?.let {
            FloatingIcon(it, secondTrailingIconEnabled, onSecondTrailingIconClick, debounceInterval)
        }
    }
}

/**
 * Keeps every floating button the same size and style, so callers cannot mix styles within one
 * header.
 */
@Composable
private fun FloatingIcon(
    iconModel: CNIconModel,
    enabled: Boolean,
    onClick: () -> Unit,
    debounceInterval: DebounceInterval,
) {
    CNIconButton(
        iconModel = iconModel,
        size = CNIconButtonSize.Medium,
        style = CNButtonStyle.FilledInverse,
        onClick = onClick,
        debounceInterval = debounceInterval,
        enabled = enabled,
    )
}
