/*
 * Renders the body of a one-time-code verification sheet. It shows a header with a back icon and
 * an optional "not now" action, an animated error banner, intro text naming where the code was
 * sent, the code field, resend and alternate-verification links, and a docked Next button. It
 * holds no state of its own: the caller supplies the code, the flags and the labels, and every
 * action goes back out through a callback. Whenever otpSentTo changes, the code field takes focus
 * and shows the keyboard. onNext is called from three places: the IME Done action, the Next
 * button, and automatically once the code reaches otpMaxLength.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.animation.ExperimentalAnimationApi::class)

package com.garrero.discover.modules.authentication.verification

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.discover.R
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.cards.intro.CNCardIntro
import com.garrero.library.ui.components.cards.intro.CNCardIntroStyle
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Each parameter is read as given and never changed here. onOtpUpdate is the only way a typed
 * value reaches the caller, so the field shows new input only after the caller passes the updated
 * otp back in.
 */
@Composable
fun CNSheetScope.AuthVerificationUI(
    showNotNow: Boolean,
    errorMessage: String?,
    otpSentTo: String,
    otp: String,
    otpEnabled: Boolean,
    otpMaxLength: Int,
    otpHasError: Boolean,
    resendCodeLabel: String,
    isResendCodeEnabled: Boolean,
    isVerifyWithEnabled: Boolean,
    verifyWithLabel: String,
    showVerifyWith: Boolean,
    isNextEnabled: Boolean,
    onBack: () -> Unit,
    onNotNow: () -> Unit,
    onOtpUpdate: (String) -> Unit,
    onResendCode: () -> Unit,
    onVerifyWith: () -> Unit,
    onNext: () -> Unit,
) {

    // These are read once at the top level, so all three submit paths share the same focus manager
    // and keyboard controller. The controller can be null, which is why every use goes through a
    // safe call.
    val focusManager = LocalFocusManager.current
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

    // takeIf turns the "not now" label into null when showNotNow is false. The header starts
    // collapsed, cannot be swiped, and wires the back icon to onBack and the action to onNotNow.
    CNHeader(
        title = stringResource(id = R.string.auth_verification_title),
        leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Go Back"),
        action = stringResource(id = R.string.auth_verification_not_now_action).takeIf { showNotNow },
        showRuleLine = CNHeaderRuleLine.OnCollapseOnly,
        headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
        swipeable = false,
        onLeadingIconClick = onBack,
        onActionClick = onNotNow
    )

    // weight(1f) gives this column the height its siblings leave over, so the banner, intro and
    // input scroll inside that space.
    Column(
        modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The target state is the message itself, so the slide and fade run on any change: null to
        // text, text to null, or one text to another. When the state is null the lambda returns
        // early and draws nothing, which lets the previous banner animate out.
        AnimatedContent(label = "Animate error message visibility",
            targetState = errorMessage,
            transitionSpec = {
                slideInVertically() + fadeIn() with slideOutVertically() + fadeOut()
            }
        ) AnimatedContentScope@{ errorMessage ->
            if (errorMessage == null) return@AnimatedContentScope

            // Keyed on the message text, so the banner model is rebuilt only when the text
            // changes, not on every recomposition.
            val errorModel = remember(errorMessage) {
                CNBannerNoticeModel(
                    errorMessage,
                    CNBannerNoticeStyle.Caution
                )
            }

            CNBannerNotice(
                model = errorModel,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.s
                    )
            )
        }

        // otpSentTo is formatted into the string resource, so with the preview values the body
        // would name "(123) 456-7890".
        CNCardIntro(
            body = stringResource(R.string.auth_verification_body, otpSentTo),
            style = CNCardIntroStyle.Condensed
        )

        CNDivider(
            modifier = Modifier.fillMaxWidth(),
            color = CNTheme.colors.surfaceSecondary,
            thickness = CNTheme.dimensions.spacerHeight.XS,
            orientation = CNDividerOrientation.Horizontal
        )

        Column(
            modifier = Modifier.padding(
                horizontal = CNTheme.dimensions.spacerWidth.S,
                vertical = CNTheme.dimensions.spacerHeight.M
            ),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.M),
            horizontalAlignment = Alignment.Start
        ) {

            // remember keeps the same FocusRequester across recompositions. It is attached through
            // the modifier below before the effect asks it for focus, because LaunchedEffect runs
            // only after the composition is applied.
            val requester = remember { FocusRequester() }
            val keyboardController = LocalSoftwareKeyboardController.current

            // The field uses a numeric password keyboard with autocorrect off and an SMS
            // one-time-code autofill hint, and it passes otpMaxLength on as the length cap.
            // Pressing Done clears focus, hides the keyboard and calls onNext without checking
            // isNextEnabled, so the caller must handle early submission.
            CNTextInput.Standard.getComposable(
                modifier = Modifier.focusRequester(requester),
                enabled = otpEnabled,
                isError = otpHasError,
                value = otp,
                onValueChange = onOtpUpdate,
                keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        localSoftwareKeyboardController?.hide()
                        onNext()
                    }
                ),
                maxLength = otpMaxLength,
                autofillTypes = listOf(AutofillType.SmsOtpCode)
            )

            // Runs on first composition and again each time otpSentTo changes, focusing the code
            // field and asking for the keyboard.
            LaunchedEffect(key1 = otpSentTo) {
                requester.requestFocus()
                keyboardController?.show()
            }
            // Submit automatically once the full code has been entered
            LaunchedEffect(key1 = otp) {
                // The check is equality, not "at least". With otpMaxLength 6, typing "12345" does
                // nothing, while "123456" restarts the effect and submits. Because the key is only
                // otp, a change to otpMaxLength alone does not re-run it. On first composition an
                // otp that is already full submits at once.
                if (otp.length == otpMaxLength) {
                    focusManager.clearFocus()
                    localSoftwareKeyboardController?.hide()
                    onNext()
                }
            }

            // When the verify-with link is shown, both links are centered with a small gap between
            // them. Otherwise the resend link alone sits at the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.S, if (showVerifyWith) Alignment.CenterHorizontally else Alignment.Start),
                verticalAlignment = Alignment.Top
            ) {

                // The caller owns the resend label and its enabled state, as with the countdown
                // text shown in the preview.
                CNLinkText(
                    text = resendCodeLabel,
                    textStyle = CNTheme.textStyle.sublabel1,
                    style = CNLinkTextStyle.Primary,
                    enabled = isResendCodeEnabled,
                    onClick = onResendCode
                )

                if (showVerifyWith) {
                    CNLinkText(
                        text = verifyWithLabel,
                        textStyle = CNTheme.textStyle.sublabel1,
                        style = CNLinkTextStyle.Primary,
                        enabled = isVerifyWithEnabled,
                        onClick = onVerifyWith
                    )
                }

            }

        }

    }

    // The button's enabled state is isNextEnabled, and a click runs the same clear-focus,
    // hide-keyboard, onNext sequence as the Done key.
    dockButtonSingle(
        null,
        null,
        buttonLabel = stringResource(id = R.string.auth_next),
        buttonEnabled = isNextEnabled,
        null,
        null,
        buttonOnClick = {
            focusManager.clearFocus()
            localSoftwareKeyboardController?.hide()
            onNext()
        },
        modifier = Modifier
    )

}

/**
 * The preview shows the error banner, a disabled resend link with a countdown label and the
 * verify-with link. otp is empty, so the auto-submit effect never fires.
 */
@Composable
@Preview
private fun AuthVerificationUIPreview() {
    Column() {
        // A CNSheetScopeInstance wrapped around the Column's scope supplies the receiver that
        // AuthVerificationUI is declared on.
        with(CNSheetScopeInstance(this)) {
            AuthVerificationUI(
                showNotNow = true,
                errorMessage = "Oops. Something went wrong.",
                otpEnabled = true,
                otpMaxLength = 6,
                otpHasError = false,
                otpSentTo = "(123) 456-7890",
                otp = "",
                resendCodeLabel = "Resend Code (28 sec)",
                isResendCodeEnabled = false,
                isVerifyWithEnabled = false,
                verifyWithLabel = "Verify with Phone",
                showVerifyWith = true,
                isNextEnabled = false,
                onBack = {},
                onNotNow = {},
                onOtpUpdate = {},
                onResendCode = {},
                onVerifyWith = {},
                onNext = {},
            )
        }
    }
}
