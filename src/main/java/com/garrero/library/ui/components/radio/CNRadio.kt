/*
 * Wraps a Material radio button in a Box that owns all click handling, ripple and accessibility
 * role. When onClick is null, the Box gets no click behavior and the radio is display-only. Colors
 * default to the CNTheme palette through CNRadioDefaults.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.garrero.library.ui.components.radio

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.theme.CNTheme

private const val CNRadioButtonColorAnimationDurationMillis = 100

@Composable
fun CNRadio(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = CNRadioDefaults.colors()
) {
    // A null onClick yields a plain Modifier. Otherwise, selectable ties the click to the selected
    // state and exposes Role.RadioButton.
    val selectableModifier = onClick?.let { onClickState ->
        // Unbounded ripple sized to half the minimum touch target
        val radius = LocalViewConfiguration.current.minimumTouchTargetSize.width / 2
        Modifier.selectable(
            selected = selected,
            interactionSource = interactionSource,
            indication = rememberRipple(bounded = false, radius = radius),
            enabled = enabled,
            role = Role.RadioButton,
            onClick = onClickState
        )
    } ?: Modifier

    // The caller's modifier is applied before the selectable one.
    Box(modifier = modifier.then(selectableModifier)) {
        // Passing a null onClick makes this RadioButton draw only, so clicks are never handled
        // twice.
        RadioButton(
            selected = selected,
            onClick = null,
            enabled = enabled,
            colors = colors
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun CNRadioPreview() {
    // CNTheme must wrap the radio, because the default colors read CNTheme.colors.
    CNTheme {
        CNRadio(
            selected = true,
            enabled = true,
            onClick = {}
        )
    }
}
