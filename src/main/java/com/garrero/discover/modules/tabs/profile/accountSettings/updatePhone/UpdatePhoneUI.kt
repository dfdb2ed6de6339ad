/*
 * Renders a sheet screen for editing a phone number: a collapsed header with a back icon, a
 * scrollable body with an animated error alert, intro text, a divider and a phone input, and then
 * a docked button. The screen keeps no state of its own. The caller supplies the number, the
 * enabled flag and the error, and it receives edits, back presses and submits through the
 * callbacks. The keyboard's Done action and the docked button run the same steps: clear focus,
 * hide the keyboard, then call onCTAClick.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings.updatePhone

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.alert.CNAlert
import com.garrero.library.ui.components.cards.intro.CNCardIntro
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import com.garrero.discover.R

/**
 * As an extension on CNSheetScope, this can only be called with such a scope as receiver.
 * errorMessage has no default, so every caller must pass it, even as null.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalAnimationApi::class)
@Composable
fun CNSheetScope.UpdatePhoneUI(
    phoneNumber: String = "5555550100",
    isCTAEnabled: Boolean = true,
    errorMessage: String?,
    onBackClick: () -> Unit,
    onPhoneNumberChanged: (String) -> Unit,
    onCTAClick: () -> Unit
) {
    // Both values are read once at the top level, so the Done action and the dock button lambda
    // close over the same focus manager and keyboard controller.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    CNHeader(
        title = stringResource(id = R.string.update_phone_title),
        headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed),
        leadingIcon = CNIconModel(
            vectorId = R.drawable.v_icon_arrow_left_thin_medium,
            iconDescription = "Go Back"
        ),
        showRuleLine = CNHeaderRuleLine.OnCollapseOnly,
        onLeadingIconClick = onBackClick
    )
    // weight(1f) makes the body take the height left between the header and the docked button, and
    // verticalScroll lets taller content scroll inside that space.
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfacePrimary)
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        // errorMessage is the animation key, so switching from null to a message, back to null, or
        // to a different message slides and fades the old alert out and the new one in. CNAlert
        // receives the current state as it is, including null.
        AnimatedContent(
            targetState = errorMessage,
            transitionSpec = {
                (slideInVertically() + fadeIn()) with
                        (slideOutVertically() + fadeOut())
            },
            label = "Animate error message visibility"
        ) { currentTargetState ->
            CNAlert(
                modifier = Modifier,
                message = currentTargetState
            )
        }
        CNCardIntro(
            body = stringResource(id = R.string.update_phone_message),
            style = CNCardIntroStyle.Condensed
        )
        CNDivider(
            modifier = Modifier
                .fillMaxWidth(),
            color = CNTheme.colors.surfaceSecondary,
            orientation = CNDividerOrientation.Horizontal,
            thickness = CNTheme.dimensions.spacerHeight.xs
        )
        Column(
            modifier = Modifier
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.m
                ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
            horizontalAlignment = Alignment.Start
        ) {
            // remember keeps one FocusRequester across recompositions, so the modifier and the
            // LaunchedEffect below refer to the same object.
            val focusRequester = remember { FocusRequester() }
            val inputKeyboardController = LocalSoftwareKeyboardController.current
            // The field is controlled by the caller: typing only calls onPhoneNumberChanged, and
            // the text shown changes only when the caller passes a new phoneNumber back in.
            CNTextInput.Phone.getComposable(
                value = phoneNumber,
                onValueChange = onPhoneNumberChanged,
                label = stringResource(id = R.string.update_phone_label),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onCTAClick()
                    }
                ),
                imeAction = ImeAction.Done,
                modifier = Modifier
                    .focusRequester(focusRequester = focusRequester)
            )
            // Focus the phone field and open the keyboard once on first composition
            LaunchedEffect(key1 = Unit) {
                // The effect runs after composition, once the focusRequester modifier is attached.
                // Because it is keyed on Unit, recomposition does not repeat it; it runs again
                // only if this content leaves and re-enters composition.
                focusRequester.requestFocus()
                inputKeyboardController?.show()
            }
        }
    }
    // Placed after the weighted body, the button stays below the scroll area. It is enabled only
    // when isCTAEnabled is true, and it closes the input before calling onCTAClick.
    dockButtonSingle(
        null,
        null,
        buttonLabel = stringResource(id = R.string.update_phone_cta),
        buttonEnabled = isCTAEnabled,
        null,
        null,
        buttonOnClick = {
            focusManager.clearFocus()
            keyboardController?.hide()
            onCTAClick()
        },
        Modifier
    )
}

/**
 * The wrapping Column supplies the scope that CNSheetScopeInstance wraps, so the preview can call
 * the extension. isCTAEnabled keeps its default of true.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
private fun UpdatePhonePreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CNSheetScopeInstance(this).UpdatePhoneUI(
            errorMessage = null,
            phoneNumber = "5555550100",
            onBackClick = {},
            onPhoneNumberChanged = {},
            onCTAClick = {}
        )
    }
}
