/*
 * Draws a password step inside a sheet: a header with a back icon, a scrollable body holding the
 * password field and a forgot-password link, and a docked Next button. The caller owns the state,
 * passing in the password text and whether Next is enabled, and gets edits and taps back through
 * the callbacks. The header state's nested scroll connection sits above the body's vertical
 * scroll, so scrolling the body is reported to the header. On first display the password field
 * takes focus.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.discover.modules.authentication.emailLogin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Stateless: it only shows the password it is given and enables Next per isNextEnabled, with no
 * validation here. The weight(1f) below resolves through the CNSheetScope receiver, so the body
 * fills the height left between header and dock.
 */
@Composable
fun CNSheetScope.AuthEmailLoginUI(
    password: String,
    isNextEnabled: Boolean,
    onBack: () -> Unit,
    onPasswordUpdate: (String) -> Unit,
    onDone: () -> Unit,
    onForgotPassword: () -> Unit,
    onNext: () -> Unit,
) {
    // Read here so the keyboard Done action can clear focus before calling onDone.
    val manager = LocalFocusManager.current

    // Remembered across recompositions, so the header keeps its state while the body scrolls and
    // feeds it.
    val headerState = rememberCNHeaderState()
    CNHeader(
        title = stringResource(id = R.string.auth_email_login_title),
        headerState = headerState,
        showRuleLine = CNHeaderRuleLine.OnCollapseOnly,
        leadingIcon = CNIconModel(vectorId = R.drawable.v_icon_arrow_left_thin_medium,
            iconDescription = "Go Back",
        ),
        onLeadingIconClick = onBack
    )

    //region Body
    Column(modifier = Modifier
        .fillMaxHeight()
        .nestedScroll(headerState.nestedScrollConnection)
        .verticalScroll(rememberScrollState())
        .weight(1f)
        .padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.m
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start) {

        // Remembered so the same requester is attached to the field and used by the effect below;
        // a new one each recomposition would not be attached when the effect runs.
        val focusRequester = remember { FocusRequester() }

        // ImeAction.Done shows a Done key that runs the onDone lambda: focus is cleared first,
        // then the caller's onDone runs.
        CNTextInput.Password.getComposable(
            value = password,
            onValueChange = onPasswordUpdate,
            label = stringResource(id = R.string.auth_password_label),
            keyboardActions = KeyboardActions(
                onDone = {
                    manager.clearFocus()
                    onDone()
                }
            ),
            imeAction = ImeAction.Done,
            modifier = Modifier
                .focusRequester(focusRequester)
        )

        CNLinkText(
            text = stringResource(id = R.string.auth_email_login_forgot_password),
            textStyle = CNTheme.textStyle.sublabel1,
            CNLinkTextStyle.Primary,
            onClick = onForgotPassword
        )

        // Focus the password field once when the screen is shown
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once when the screen enters composition and not on
            // recompositions such as each typed character.
            focusRequester.requestFocus()
        }
    }

    // Dock / Next Button
    dockButtonSingle(
        buttonLabel = stringResource(id = R.string.auth_next),
        buttonEnabled = isNextEnabled,
        buttonOnClick = onNext,
    )
    //endregion
}

/**
 * Preview with an empty password and no-op callbacks.
 */
@Preview(
    name = "AuthEmailLoginUIPreview",
    showBackground = true,
)
@Composable
private fun AuthEmailLoginUIPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // CNSheetScopeInstance wraps this Column's scope to supply the receiver the screen needs.
        CNSheetScopeInstance(this).AuthEmailLoginUI(
            password = "",
            isNextEnabled = true,
            onBack = {},
            onPasswordUpdate = {},
            onDone = {},
            onForgotPassword = {},
            onNext = {}
        )
    }
}
