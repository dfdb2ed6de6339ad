/*
 * Shows a sheet screen where the user types an email to move on to login or signup. All state is
 * held by the caller, which passes the email text, whether to show the validation error and
 * whether Next is enabled, and gets callbacks for edits, focus loss, back and next. The header and
 * the scrolling column share one header state, so scrolling the content drives the header's
 * collapse. The email field asks for focus when the screen first shows. Both the keyboard's Next
 * key and the docked button call onNext. A preview shows the screen with fixed sample values.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.discover.modules.authentication.loginSignup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.onFocusLost
import com.garrero.library.ui.theme.CNTheme

@Composable
fun CNSheetScope.AuthLoginSignupUI(
    email: String,
    showEmailValidationError: Boolean,
    isNextEnabled: Boolean,
    onBack: () -> Unit,
    onNext: () -> Unit,
    onEmailChanged: (email: String) -> Unit,
    onEmailFocusLost: () -> Unit,
) {
    // One state object is passed both to CNHeader and to the column's nestedScroll, so scrolling
    // the column moves the header between its expanded and collapsed forms.
    val headerState = rememberCNHeaderState()

    CNHeader(
        title = stringResource(R.string.auth_login_or_signup_title),
        headerState = headerState,
        leadingIcon = CNIconModel(
            R.drawable.v_icon_arrow_left_thin_medium,
            "Go Back",
        ),
        showRuleLine = CNHeaderRuleLine.OnCollapseOnly,
        onLeadingIconClick = onBack,
    )

    // weight(1f) lets the column fill the height left between the header and the docked button.
    // The column then scrolls inside that space. weight is available here because the receiver
    // scope provides it.
    Column(
        modifier = Modifier
            .nestedScroll(headerState.nestedScrollConnection)
            .verticalScroll(rememberScrollState())
            .weight(1f)
            .padding(vertical = CNTheme.dimensions.spacerHeight.m),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
    ) {
        // remember keeps one FocusRequester across recompositions, so the effect below targets the
        // same requester that is attached to the field.
        val emailFocusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current

        // The helper text is the error message only when showEmailValidationError is true, and ""
        // otherwise. For example, false gives an empty helper and isError false. On the keyboard's
        // Next, focus is cleared first, so the field is no longer focused when onNext runs.
        CNTextInput.Standard.getComposable(
            value = email,
            onValueChange = onEmailChanged,
            label = stringResource(R.string.auth_email_label),
            placeHolder = stringResource(R.string.auth_email_placeholder),
            helperText = stringResource(R.string.auth_email_validation_error)
                .takeIf { showEmailValidationError } ?: "",
            isError = showEmailValidationError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.clearFocus()
                    onNext()
                },
            ),
            autofillTypes = listOf(AutofillType.EmailAddress),
            maxLines = 1,
            modifier = Modifier
                .focusRequester(emailFocusRequester)
                .onFocusLost(onEmailFocusLost)
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
        )

        // Focus the email field when the screen first appears
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once when this content enters composition, not again on
            // recomposition. It runs after composition, when the focusRequester modifier is
            // already attached.
            emailFocusRequester.requestFocus()
        }
    }

    // The docked button gets the Next label, the isNextEnabled flag and the same onNext used by
    // the keyboard action.
    dockButtonSingle(
        null,
        null,
        stringResource(R.string.auth_next),
        isNextEnabled,
        null,
        null,
        onNext,
        Modifier,
    )
}

@Preview
@Composable
private fun AuthLoginSignupUIPreview() {
    // The preview is wrapped in Column so that its scope can be given as `this` to
    // CNSheetScopeInstance, which supplies the receiver AuthLoginSignupUI needs.
    Column {
        CNSheetScopeInstance(this).AuthLoginSignupUI(
            email = "example@email.com",
            showEmailValidationError = false,
            isNextEnabled = true,
            onBack = {},
            onNext = {},
            onEmailChanged = {},
            onEmailFocusLost = {},
        )
    }
}
