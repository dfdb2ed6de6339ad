/*
 * Renders a phone-number text field by fixing the keyboard type, display formatting, autofill hint
 * and length limit, then handing everything else to the standard text input composable. The value
 * and onValueChange are passed through unchanged, so the caller owns the text state and must store
 * each new string and pass it back on the next composition.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.library.ui.components.text.textInput

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.garrero.library.ui.components.text.textInput.visualTransformation.PhoneVisualTransformation
import com.garrero.library.ui.theme.CNTheme

open class CNTextInputPhone : CNTextInput() {

    @Composable
    fun getComposable(
        value: String,
        onValueChange: (String) -> Unit,
        label: String? = null,
        placeHolder: String? = null,
        helperText: String = "",
        leadingIcon: @Composable (() -> Unit)? = null,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        isError: Boolean = false,
        shape: Shape = CNTheme.shapes.AllRoundShape(radius = CNTheme.dimensions.radius.XS),
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        imeAction: ImeAction = ImeAction.Default,
        modifier: Modifier = Modifier,
    ) {
        // Only the IME action comes from the caller, so a parent can pick Next or Done to chain
        // fields while the phone keyboard stays fixed.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = imeAction,
        )

        // A visual transformation changes only how the text is shown, so the string reported
        // through onValueChange is not formatted by it.
        val visualTransformation = PhoneVisualTransformation()

        // Arguments up to keyboardActions are positional, so their order must match the standard
        // composable's parameter list. The trailing icon is fixed to null and the limit is 10, the
        // unformatted length of a number such as the preview's 8885554444.
        CNTextInput.Standard.getComposable(
            value,
            onValueChange,
            label,
            placeHolder,
            helperText,
            leadingIcon,
            trailingIcon = null,
            enabled,
            readOnly,
            isError,
            shape,
            visualTransformation,
            keyboardOptions,
            keyboardActions,
            autofillTypes = listOf(AutofillType.PhoneNumber),
            maxLength = 10,
            modifier = modifier,
        )
    }
}
