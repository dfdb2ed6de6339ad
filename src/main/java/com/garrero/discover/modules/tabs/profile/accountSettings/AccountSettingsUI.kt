/*
 * Builds the account settings screen as stateless Compose functions. Every value shown comes in as
 * a parameter and every user action leaves through a callback, so the caller owns all state and
 * must pass updated values back before anything on screen changes. AccountSettingsUI lays out a
 * fixed header, a scrolling body and an optional save dock. When showInfo is true, the body is
 * filled with ContactInfo, PhoneNumber, a divider and Notifications, in that order. A loading flag
 * stacks a touch-blocking spinner over everything, and two previews render the screen with sample
 * data.
 */
package com.garrero.discover.modules.tabs.profile.accountSettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.divider.CNDividerOrientation
import com.garrero.library.ui.components.dock.CNDockButtonSingle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNListControlSwitch
import com.garrero.library.ui.components.list.CNListLink
import com.garrero.library.ui.components.list.CNListSubHead
import com.garrero.library.ui.components.loader.CNLoader
import com.garrero.library.ui.components.loader.CNLoaderSize
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListLinkModel
import com.garrero.library.ui.models.CNListSubHeadModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.services.extensions.getFormattedPhoneNumber

/**
 * Three flags decide what appears: showInfo gates the whole form, isSaveEnabled gates the dock,
 * and isLoading adds the overlay. Display values have defaults, but none of the eight callbacks
 * do, so callers must supply every one of them.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun AccountSettingsUI(
    isLoading: Boolean = false,
    showInfo: Boolean = false,
    email: String = "john.doe@mail.example",
    firstName: String = "John",
    showFirstNameError: Boolean = false,
    lastName: String = "Doe",
    showLastNameError: Boolean = false,
    maxNameLength: Int = 0,
    phoneNumber: String = "",
    isEmailNotificationsEnabled: Boolean = true,
    isPushNotificationsEnabled: Boolean = true,
    isSaveEnabled: Boolean = true,
    onBackClick: () -> Unit,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onPhoneNumberClick: () -> Unit,
    onNotificationBodyClick: (AnnotatedString.Range<String>) -> Unit,
    onEmailNotificationsChanged: (Boolean) -> Unit,
    onPushNotificationsChanged: (Boolean) -> Unit,
    onSaveClick: () -> Unit,
) {
    // Box stacks its children, so the loading overlay declared after the Column is drawn over the
    // whole screen, including the header and the dock.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // imePadding shrinks this column while the soft keyboard is open. The weighted scroll area
        // gives up the height, so the save dock stays visible above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CNTheme.colors.surfacePrimary)
                .imePadding(),
        ){
            // The header starts collapsed and is not tied to the scroll state here. Its leading
            // arrow is the only navigation this function offers, and it reports taps through
            // onBackClick.
            CNHeader(
                title = stringResource(R.string.account_settings_title),
                headerState = rememberCNHeaderState(
                    CNHeaderPosition.Collapsed
                ),
                leadingIcon = CNIconModel(vectorId = R.drawable.v_icon_arrow_left_thin_medium, iconDescription = "Back"),
                onLeadingIconClick = onBackClick
            )

            // weight(1f) gives this area whatever height is left after the header and the dock.
            // The dock therefore stays pinned to the bottom while only the form scrolls.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // With showInfo false the scroll area stays empty, which is what the loading
                // preview shows behind its spinner.
                if (showInfo) {
                    ContactInfo(
                        email = email,
                        firstName = firstName,
                        showFirstNameError = showFirstNameError,
                        onFirstNameChanged = onFirstNameChanged,
                        lastName = lastName,
                        showLastNameError = showLastNameError,
                        onLastNameChanged = onLastNameChanged,
                        maxNameLength = maxNameLength
                    )

                    // The phone row sits outside ContactInfo's padded column, so it spans the full
                    // width and draws its own inset divider.
                    PhoneNumber(
                        phoneNumber = phoneNumber,
                        onPhoneNumberClick = onPhoneNumberClick
                    )

                    // This full-width band in the secondary surface colour separates the contact
                    // section from the notifications. It is heavier than the thin inset divider
                    // inside PhoneNumber.
                    CNDivider(
                        modifier = Modifier.fillMaxWidth(),
                        color = CNTheme.colors.surfaceSecondary,
                        orientation = CNDividerOrientation.Horizontal,
                        thickness = CNTheme.dimensions.spacerHeight.xS
                    )

                    // Toggle values flow in and the change callbacks flow out unmodified. The
                    // screen's notification body callback is passed on under the name
                    // onBodyTextClick.
                    Notifications(
                        isEmailNotificationsEnabled = isEmailNotificationsEnabled,
                        onEmailNotificationsChanged = onEmailNotificationsChanged,
                        isPushNotificationsEnabled = isPushNotificationsEnabled,
                        onPushNotificationsChanged = onPushNotificationsChanged,
                        onBodyTextClick = onNotificationBodyClick
                    )
                }
            }
            // The dock is removed entirely rather than disabled. Once shown, its button is always
            // enabled, so every tap reaches onSaveClick.
            if (isSaveEnabled) {
                CNDockButtonSingle(
                    buttonLabel = stringResource(R.string.save),
                    buttonEnabled = true,
                    buttonOnClick = onSaveClick
                )
            }
        }

        // The filter lambda returns true for every motion event, so nothing beneath it receives
        // input. This also blocks the back arrow, because the overlay covers the header as well.
        if (isLoading) {
            // Overlay that swallows touches while loading
            Box(
                Modifier
                    .fillMaxSize()
                    .pointerInteropFilter(onTouchEvent = { true })
            ) {
                // The spinner is centred in the full-screen overlay, not in the scroll area.
                CNLoader(size = CNLoaderSize.Large, modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Renders the email as a read-only field, because it is disabled and its change handler ignores
 * input, followed by the two editable name fields. Name edits go straight to the callbacks. The
 * error flags come from the caller and are never computed here; when a flag is false, the helper
 * text is an empty string.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContactInfo(
    email: String,
    firstName: String,
    showFirstNameError: Boolean,
    onFirstNameChanged: (String)-> Unit,
    lastName: String,
    showLastNameError: Boolean,
    onLastNameChanged: (String) -> Unit,
    maxNameLength: Int,
) {
    // spacedBy puts equal gaps between the three fields, and the padding insets the group from the
    // screen edges. Both name fields show the same special-characters message when flagged, and
    // both use ImeAction.Next.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s)
    ) {
        //Email
        CNTextInput.Standard.getComposable(
            value = email,
            onValueChange = {},
            stringResource(R.string.account_settings_email),
            enabled = false,
            maxLines = 1,
        )

        //First Name
        CNTextInput.Standard.getComposable(
            value = firstName,
            onValueChange = onFirstNameChanged,
            stringResource(R.string.account_settings_first_name),
            helperText = if (showFirstNameError) {stringResource(R.string.special_characters_error)} else {""},
            isError = showFirstNameError,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            maxLines = 1,
            maxLength = maxNameLength
        )

        //Last Name
        CNTextInput.Standard.getComposable(
            value = lastName,
            onValueChange = onLastNameChanged,
            stringResource(R.string.account_settings_last_name),
            helperText = if (showLastNameError) {stringResource(R.string.special_characters_error)} else {""},
            isError = showLastNameError,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            maxLines = 1,
            maxLength = maxNameLength
        )
    }
}

/**
 * The row is not editable; it only reports taps through onPhoneNumberClick. The raw string is kept
 * in the model's data, while getFormattedPhoneNumber produces the body the user sees. With the
 * preview value 5555550100, the raw digits go into data and the formatted result becomes the body.
 */
@Composable
fun PhoneNumber(
    phoneNumber: String,
    onPhoneNumberClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // This thin divider is inset by the same horizontal spacing as the fields above,
        // separating them from the phone row.
        CNDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
            thickness = CNTheme.dimensions.stroke.a
        )
        CNListLink(
            listLinkModel = CNListLinkModel(
                title = stringResource(R.string.account_settings_phone_number),
                body = getFormattedPhoneNumber(phoneNumber),
                rightIcon = CNIconModel(vectorId = R.drawable.v_icon_caret_right_thin_small, iconDescription = "Caret Right"),
                data = phoneNumber
            ),
            onClick = onPhoneNumberClick
        )
    }
}

/**
 * The switches are controlled. Each one reflects the flag passed in, and its click sends the
 * negated flag. For example, with isPushNotificationsEnabled true, a tap calls
 * onPushNotificationsChanged(false), and the switch only flips once the caller passes false back
 * in.
 */
@Composable
fun Notifications(
    isEmailNotificationsEnabled: Boolean,
    onEmailNotificationsChanged: (Boolean) -> Unit,
    isPushNotificationsEnabled: Boolean,
    onPushNotificationsChanged: (Boolean) -> Unit,
    onBodyTextClick: (AnnotatedString.Range<String>) -> Unit
) {
    // The subhead body contains a clickable span, built from the clickable string resource, that
    // carries an annotation with a link target. Taps on that span reach onBodyTextClick as an
    // AnnotatedString.Range<String> for the caller to handle.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        //SubHead
        CNListSubHead(
            model = CNListSubHeadModel(
                title = stringResource(R.string.account_settings_notifications_title),
                body = stringResource(R.string.account_settings_notifications_body),
                bodyClickableTextModels = listOf(CNClickableTextModel(stringResource(
                    R.string.account_settings_notifications_body_clickable),
                    stringResource(R.string.account_settings_notifications_body_clickable), annotation = "https://iterable.com/trust/privacy-policy")
                ),
            ),
            onBodyTextClick = onBodyTextClick
        )

        //Email Notifications Toggle
        val focusManager = LocalFocusManager.current
        // Clearing focus first takes focus off any active name field before the change is
        // reported. With DebounceInterval.NONE no tap is held back. Each lambda captures the flag
        // from the last composition, so two taps before a recomposition both send the same negated
        // value.
        CNListControlSwitch(
            checked = isEmailNotificationsEnabled,
            onClick = {
                focusManager.clearFocus()
                onEmailNotificationsChanged(!isEmailNotificationsEnabled)
            },
            title = stringResource(R.string.account_settings_email_notifications),
            debounceInterval = DebounceInterval.NONE
        )

        //Push Notifications Toggle
        CNListControlSwitch(
            checked = isPushNotificationsEnabled,
            onClick = { onPushNotificationsChanged(!isPushNotificationsEnabled) },
            title = stringResource(R.string.account_settings_push_notifications),
            debounceInterval = DebounceInterval.NONE
        )
    }
}

/**
 * Uses sample data with showInfo true, so the full form renders. isLoading is also true, so the
 * spinner overlay is drawn over the form and blocks input in interactive preview.
 */
@Preview
@Composable
private fun AccountSettingsPreview() {
    AccountSettingsUI(
        isLoading = true,
        showInfo = true,
        email = "john.doe@mail.example",
        firstName = "John",
        showFirstNameError = false,
        lastName = "Doe",
        showLastNameError = false,
        maxNameLength = 10,
        phoneNumber = "5555550100",
        isEmailNotificationsEnabled = true,
        isPushNotificationsEnabled = true,
        isSaveEnabled = true,
        onBackClick = {},
        onFirstNameChanged = {},
        onLastNameChanged = {},
        onPhoneNumberClick = {},
        onNotificationBodyClick = {},
        onEmailNotificationsChanged = {},
        onPushNotificationsChanged = {},
        onSaveClick = {}
    )
}

/**
 * Uses the same sample data but with showInfo false. Only the header, the save dock and the
 * spinner render, and the scroll area is empty.
 */
@Preview
@Composable
private fun AccountSettingsLoadingPreview() {
    AccountSettingsUI(
        isLoading = true,
        showInfo = false,
        email = "john.doe@mail.example",
        firstName = "John",
        showFirstNameError = false,
        lastName = "Doe",
        showLastNameError = false,
        maxNameLength = 10,
        phoneNumber = "5555550100",
        isEmailNotificationsEnabled = true,
        isPushNotificationsEnabled = true,
        isSaveEnabled = true,
        onBackClick = {},
        onFirstNameChanged = {},
        onLastNameChanged = {},
        onPhoneNumberClick = {},
        onNotificationBodyClick = {},
        onEmailNotificationsChanged = {},
        onPushNotificationsChanged = {},
        onSaveClick = {}
    )
}
