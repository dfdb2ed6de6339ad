/*
 * Draws the sign-up sheet: a collapsible header with a back icon, a scrolling list holding
 * first-name, last-name and phone inputs plus a marketing opt-in row, and a docked Next button.
 * The composable holds no form state of its own; it shows the values passed in and reports every
 * edit, toggle, link tap and submit through the callbacks, so the caller owns validation and
 * decides isNextEnabled. Focus moves down the fields with the keyboard's Next action, and each
 * field scrolls itself into view when it gains focus. Submitting from the phone field's Done
 * action or from the dock button runs the same clear-focus, hide-keyboard, onNext sequence.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package com.garrero.discover.modules.authentication.signup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.discover.R
import com.garrero.library.ui.components.checkbox.CNCheckbox
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderRuleLine
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListNewOrientation
import com.garrero.library.ui.components.text.CNClickableText
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import kotlinx.coroutines.launch

/**
 * Declared on CNSheetScope so it can call sheet members such as dockButtonSingle; the preview
 * below shows one way to build that scope from a Column.
 */
@Composable
internal fun CNSheetScope.AuthSignupUI(
    firstName: String,
    lastName: String,
    phoneNumber: String,
    isOptInChecked: Boolean,
    isNextEnabled: Boolean,
    onBack: () -> Unit,
    onFirstNameUpdate: (String) -> Unit,
    onLastNameUpdate: (String) -> Unit,
    onPhoneNumberUpdate: (String) -> Unit,
    onOptInChecked: (Boolean) -> Unit,
    onOptInTextClick: (range: AnnotatedString.Range<String>) -> Unit,
    onNext: () -> Unit
) {

    // Captured once here so the lambdas inside the list items and the dock button can all reach
    // the same focus manager and keyboard controller.
    val focusManager = LocalFocusManager.current
    // Can be null, so every hide call below uses a safe call and is skipped when no controller is
    // available.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The header state is shared: the list's nested scroll connection drives its collapse, and the
    // focus handlers for the last two fields collapse it directly.
    val headerState = rememberCNHeaderState()
    CNHeader(
        title = stringResource(id = R.string.auth_signup),
        headerState = headerState,
        showRuleLine = CNHeaderRuleLine.OnCollapseOnly,
        leadingIcon = CNIconModel(
            vectorId = R.drawable.v_icon_arrow_left_thin_medium,
            iconDescription = "Go Back"
        ),
        onLeadingIconClick = onBack,
    )

    val listState = rememberLazyListState()
    // Attaching headerState.nestedScrollConnection lets scrolling the list collapse and expand the
    // header.
    CNLazyListNew(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(headerState.nestedScrollConnection)
            .weight(1f),
        contentPadding = PaddingValues(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.m,
        ),
        state = listState,
        orientation = CNLazyListNewOrientation.Vertical(
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        ),
    ) {

        item {
            // Each item keeps its own coroutine scope because onFocusChanged is not a suspend
            // callback, yet the scroll animation must run in a coroutine.
            val coroutineScope = rememberCoroutineScope()
            val focusRequester = remember { FocusRequester() }
            // The first-name field is the only one with a FocusRequester, so it is the field that
            // gets focus when the sheet opens.
            CNTextInput.Standard.getComposable(
                value = firstName,
                onValueChange = onFirstNameUpdate,
                label = stringResource(id = R.string.auth_firstname_label),
                placeHolder = stringResource(id = R.string.auth_firstname_placeholder),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
                autofillTypes = listOf(
                    AutofillType.PersonFirstName,
                ),
                singleLine = true,
                maxLength = 35,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // The index passed to animateScrollToItem must match this item's position
                        // in the list (0 here, 1 and 2 below); inserting an item above any field
                        // shifts those positions and would scroll to the wrong row.
                        if (it.hasFocus) {
                            coroutineScope.launch { listState.animateScrollToItem(0) }
                        }
                    },
            )
            // Keyed on Unit, so the focus request runs when this item enters composition rather
            // than on every recomposition.
            LaunchedEffect(key1 = Unit) { focusRequester.requestFocus() }
        }

        item {
            val coroutineScope = rememberCoroutineScope()
            CNTextInput.Standard.getComposable(
                value = lastName,
                onValueChange = onLastNameUpdate,
                label = stringResource(id = R.string.auth_lastname_label),
                placeHolder = stringResource(id = R.string.auth_lastname_placeholder),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) },
                ),
                autofillTypes = listOf(
                    AutofillType.PersonLastName,
                ),
                singleLine = true,
                maxLength = 35,
                modifier = Modifier.onFocusChanged {
                    // Unlike the first field, this one collapses the header before scrolling,
                    // which leaves more room above the keyboard; both steps run one after the
                    // other in the same coroutine.
                    if (it.hasFocus) {
                        coroutineScope.launch { headerState.collapse(); listState.animateScrollToItem(1) }
                    }
                },
            )
        }

        item {
            val coroutineScope = rememberCoroutineScope()
            // The phone input takes imeAction as its own parameter instead of KeyboardOptions, and
            // it uses Done because it is the last field.
            CNTextInput.Phone.getComposable(
                value = phoneNumber,
                onValueChange = onPhoneNumberUpdate,
                label = stringResource(id = R.string.auth_mobile_number_label),
                placeHolder = stringResource(id = R.string.auth_mobile_number_placeholder),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        onNext()
                    },
                ),
                imeAction = ImeAction.Done,
                modifier = Modifier.onFocusChanged {
                    if (it.hasFocus) {
                        // The same collapse-then-scroll sequence as the last-name field, aimed at
                        // index 2.
                        coroutineScope.launch { headerState.collapse(); listState.animateScrollToItem(2) }
                    }
                },
            )
        }

        // The opt-in row is the only list item without a focus handler, so tapping it does not
        // scroll the list.
        item {
            Row(
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
                verticalAlignment = Alignment.Top,
            ) {
                // The checkbox has no state of its own; it shows isOptInChecked and sends each
                // toggle to onOptInChecked.
                CNCheckbox(
                    checked = isOptInChecked,
                    onCheckedChange = onOptInChecked,
                )
                // The clickable substring uses the same resource string for both its text and its
                // tag, and it carries a link as its annotation. onOptInTextClick receives the
                // whole annotated range, so the caller can read the tag or the link from it.
                CNClickableText(
                    text = stringResource(id = R.string.auth_signup_promo_description),
                    clickableTextModels = arrayOf(
                        CNClickableTextModel(
                            text = stringResource(id = R.string.auth_signup_promo_description_clickable),
                            tag = stringResource(id = R.string.auth_signup_promo_description_clickable),
                            annotation = "https://iterable.com/trust/privacy-policy"
                        ),
                    ),
                    style = CNTheme.textStyle.sublabel2,
                    onClick = onOptInTextClick,
                )
            }
        }
    }

    // The unnamed arguments (the nulls and Modifier) bind by position, so they must keep their
    // places relative to the named ones.
    dockButtonSingle(
        null,
        null,
        buttonLabel = stringResource(id = R.string.auth_next),
        buttonEnabled = isNextEnabled,
        null,
        null,
        buttonOnClick = {
            focusManager.clearFocus()
            keyboardController?.hide()
            onNext()
        },
        Modifier,
    )
}

/**
 * Renders the sheet with empty fields, the opt-in box checked and Next disabled.
 */
@Preview(showBackground = true)
@Composable
private fun AuthSignupUIPreview() {
    // The Column provides the scope that CNSheetScopeInstance wraps, which gives AuthSignupUI the
    // receiver it needs.
    Column {
        // The first three arguments are the three text values, then the two flags, then seven
        // no-op lambdas in callback order from onBack to onNext.
        CNSheetScopeInstance(this).AuthSignupUI(
            "", "", "", true, false,
            {}, {}, {}, {}, {}, {}, {},
        )
    }
}
