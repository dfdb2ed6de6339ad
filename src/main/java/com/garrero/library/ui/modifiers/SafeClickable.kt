/*
 * Adds debounced click handling in Compose: two Modifier overloads and a function-type extension
 * each send the click handler through a remembered MultipleEventsCutter via processEvent. The
 * overload without an interaction source remembers its own source, reads the current indication,
 * and delegates to the fuller overload. The fuller overload wraps Modifier.clickable.
 */
package com.garrero.library.ui.modifiers

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role

/**
 * Clickable that ignores further clicks arriving within [debounceInterval] of the previous one.
 */
fun Modifier.safeClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "safeClickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["debounceIntervalMs"] = debounceInterval
        properties["onClick"] = onClick
    }
) {
    // Remembered so the same source survives recomposition; clickable uses it to report press
    // interactions to the indication.
    val interactionSource = remember { MutableInteractionSource() }
    // Uses whatever indication the surrounding composition provides.
    val indication = LocalIndication.current
    Modifier.safeClickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        debounceInterval = debounceInterval,
        onClick = onClick
    )
}

fun Modifier.safeClickable(
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "safeClickable"
        properties["indication"] = indication
        properties["interactionSource"] = interactionSource
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["debounceIntervalMs"] = debounceInterval
        properties["onClick"] = onClick
    }
) {
    // The cutter is created once and kept across recompositions; remember has no key, so a later
    // debounceInterval value does not replace it.
    val cutter = remember { MultipleEventsCutter.get(debounceInterval) }
    // Only onClick goes through the cutter; enabled, role, label and indication go to clickable
    // unchanged.
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { cutter.processEvent { onClick() } }
    )
}

/**
 * Wraps a plain callback for APIs that take a lambda rather than a Modifier; it must be called
 * during composition because it uses remember.
 */
@Composable
fun (() -> Unit).safeClickable(debounceInterval: DebounceInterval = DebounceInterval.DEFAULT): () -> Unit {
    val cutter = remember { MultipleEventsCutter.get(debounceInterval) }
    // A new lambda is returned on each recomposition, but it calls the remembered cutter, so the
    // debounce state carries across recompositions.
    return { cutter.processEvent { this@safeClickable() } }
}
