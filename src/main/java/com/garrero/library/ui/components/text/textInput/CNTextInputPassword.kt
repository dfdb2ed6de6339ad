/*
 * Builds a password text field by wrapping Standard.getComposable with a password keyboard, a
 * password autofill hint, forced single-line input and a trailing icon that toggles masking. One
 * remembered flag drives both the visual transformation and the icon, so a tap on the icon flips
 * the flag and the next recomposition updates both together. The preview below stacks several
 * variants in a scrolling column to show labels, helper text and padding.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

/**
 * Open, so subclasses can reuse getComposable while inheriting everything else from CNTextInput.
 */
open class CNTextInputPassword: CNTextInput() {

    @Composable
    fun getComposable(
        value: String,
        onValueChange: (String) -> Unit,
        label: String? = null,
        helperText: String = "",
        leadingIcon: @Composable (() -> Unit)? = null,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        isError: Boolean = false,
        maxLength: Int? = null,
        shape: Shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS),
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        imeAction: ImeAction = ImeAction.Default,
        modifier: Modifier = Modifier
    ) {
        // Remembered per call site, so the masking choice survives recomposition; it starts false,
        // so text is masked on first display.
        val passwordVisible = remember { mutableStateOf(false) }
        // Built here rather than taken as a parameter, so callers can choose only the IME action
        // and the keyboard type always stays Password.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = imeAction
        )
        // Only the displayed text changes; the value handed to onValueChange is never altered by
        // masking.
        val visualTransformation = when (passwordVisible.value) {
            true -> VisualTransformation.None
            false -> PasswordVisualTransformation()
        }
        // A single Password hint, so autofill services treat this field as a password.
        val autofillTypes = listOf(AutofillType.Password)

        // Toggle icon that shows or hides the entered password
        val trailingIcon: @Composable () -> Unit = {
            val icon = CNIconModel(
                imageVector = when (passwordVisible.value) {
                    // The icon mirrors the current state: an open eye while the text is visible, a
                    // crossed eye while it is masked.
                    true -> Icons.Filled.Visibility
                    false -> Icons.Filled.VisibilityOff
                },
                iconDescription = when (passwordVisible.value) {
                    // The description names the action a tap will perform, not the current state.
                    true -> "Hide password"
                    false -> "Show password"
                }
            )
            icon.getIconComposable {
                // Writing the state triggers recomposition, which recomputes visualTransformation
                // and the icon in one pass.
                passwordVisible.value = !passwordVisible.value
            }
        }

        // singleLine is fixed to true and is not exposed, so callers cannot make this field
        // multi-line.
        Standard.getComposable(
            value = value,
            onValueChange = onValueChange,
            label = label,
            helperText = helperText,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            enabled = enabled,
            readOnly = readOnly,
            isError = isError,
            shape = shape,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            autofillTypes = autofillTypes,
            singleLine = true,
            maxLength = maxLength,
            modifier = modifier
        )
    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun CNTextInputPasswordPreview() {
    // Preview-local state that the callbacks write into.
    val password = remember { mutableStateOf("") }

    // Scrollable so every variant stays reachable on short preview screens; spacing comes from
    // theme dimensions.
    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty value shows how the field looks with only its label.
        CNTextInput.Password.getComposable(
            value = "",
            onValueChange = { password.value = it },
            label = "Password"
        )

        CNTextInput.Password.getComposable(
            value = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
        )

        CNTextInput.Password.getComposable(
            value = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
        )

        // Adds helper text below the field.
        CNTextInput.Password.getComposable(
            value = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
            helperText = "Your password must contain at least 8 characters"
        )

        // Same as the previous variant, plus theme-based horizontal padding passed through the
        // modifier.
        CNTextInput.Password.getComposable(
            value = "Password",
            onValueChange = { password.value = it },
            label = "Password label",
            helperText = "Your password must contain at least 8 characters",
            modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s)
        )
    }
}
