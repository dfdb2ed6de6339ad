/*
 * Draws a Material Switch inside a Box, and the Box handles the toggling, so the inner switch only
 * shows state. When a callback is given, the Box gets a toggleable modifier with the Switch role
 * and an unbounded ripple sized from the platform's minimum touch target. When the callback is
 * null, the Box adds nothing and the switch is display-only. Colors default to
 * CNSwitchDefaults.colors().
 */
@file:Suppress("DEPRECATION_ERROR")

package com.garrero.library.ui.components.switch_

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.Role
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: SwitchColors = CNSwitchDefaults.colors(),
) {
    // Toggling is handled by the surrounding Box so the ripple spans the whole touch target.
    val toggleable = if (onCheckedChange != null) {
        val value = checked
        // The ripple radius is half the minimum touch target width, so a 48dp target gives a 24dp
        // radius that reaches past the switch's own bounds.
        val minimumTouchTargetSize = LocalViewConfiguration.current.minimumTouchTargetSize
        Modifier.toggleable(
            value = value,
            interactionSource = interactionSource,
            enabled = enabled,
            role = Role.Switch,
            indication = rememberRipple(
                bounded = false,
                radius = minimumTouchTargetSize.width / 2,
            ),
            onValueChange = onCheckedChange,
        )
    } else {
        // Without a callback the Box is neither clickable nor exposed to accessibility as a
        // toggle.
        Modifier
    }
    Box(
        modifier = modifier.then(toggleable),
    ) {
        // The inner switch gets a null callback so it adds no toggle handling of its own, and the
        // Box stays the only click target.
        Switch(
            checked = checked,
            onCheckedChange = null,
            enabled = enabled,
            colors = colors,
        )
    }
}

@Composable
private fun CNSwitchPreview() {
    CNTheme {
        Column(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s,
            ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both switches read this state, so toggling the first one also flips the disabled
            // second one.
            var checked by remember { mutableStateOf(true) }

            CNSwitch(
                checked = checked,
                onCheckedChange = { checked = it },
            )
            // This switch is disabled and has no callback, so it shows the disabled colors and
            // cannot be toggled.
            CNSwitch(
                checked = checked,
                onCheckedChange = null,
                enabled = false,
            )
        }
    }
}
