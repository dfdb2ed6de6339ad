package com.garrero.discover.modules.checkout.tip.otherTip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.components.text.textInput.visualTransformation.CurrencyVisualTransformation
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.theme.CNTheme
import com.garrero.discover.R
import kotlinx.coroutines.delay

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CNSheetScope.OtherTipUI(
    tipAmount: TextFieldValue,
    onTipUpdate: (TextFieldValue) -> Unit,
    isCTAEnabled: Boolean,
    onSheetHeaderClockClick: () -> Unit,
    onCTAClick: () -> Unit,
) {
    val localFocusManager = LocalFocusManager.current
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

    // Shared by the keyboard Done action and the dock button, so both do nothing while
    // isCTAEnabled is false.
    val onCTAClickAction = {
        if (isCTAEnabled) {
            // The keyboard is hidden and focus cleared before onCTAClick runs; the controller can
            // be null, so hiding is skipped then.
            localSoftwareKeyboardController?.hide()
            localFocusManager.clearFocus()
            onCTAClick()
        }
    }

    // Remembered so the same requester survives recomposition and stays the one attached to the
    // tip input.
    val focusRequester: FocusRequester = remember {
        FocusRequester()
    }

    // Focus the tip input shortly after the sheet is shown
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so this runs once when the UI enters composition, not on every
        // recomposition.
        delay(250)
        focusRequester.requestFocus()
    }

    sheetHeader(
        title = stringResource(
            id = R.string.checkout_other_tip_title,
        ),
        onCloseClick = onSheetHeaderClockClick,
        Modifier,
    )

    // The scroll keeps the input reachable when the weighted area is shorter than its content.
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfacePrimary)
            .verticalScroll(rememberScrollState())
            .weight(
                weight = 1f,
            )
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m,
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start,
    ) {

        // Tip Input
        CNTextInput.Standard.getComposable(
            value = tipAmount,
            onValueChange = onTipUpdate,
            label = stringResource(
                id = R.string.checkout_other_tip_label,
            ),
            visualTransformation = CurrencyVisualTransformation(
                dollarSignCharacter = '$',
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    onCTAClickAction()
                },
            ),
            modifier = Modifier
                .focusRequester(
                    focusRequester = focusRequester,
                ),
        )

    }

    // Disabled together with the keyboard Done action through the same isCTAEnabled flag.
    dockButtonSingle(
        null,
        tagStyle = CNTagNoticeStyle.CautionSublabel2,
        buttonLabel = stringResource(
            id = R.string.checkout_other_tip_cta,
        ),
        buttonEnabled = isCTAEnabled,
        null,
        null,
        buttonOnClick = { onCTAClickAction() },
        Modifier,
    )

}

@Preview
@Composable
fun OtherTipUIPreview() {
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The CTA is disabled here, so the preview shows the inactive button.
            // CurrencyVisualTransformation adds the '$' only on screen; the text passed in stays
            // "12.00".
            CNSheetScopeInstance(this).OtherTipUI(
                tipAmount = TextFieldValue(text = "12.00"),
                onTipUpdate = {},
                isCTAEnabled = false,
                onSheetHeaderClockClick = {},
                onCTAClick = {},
            )
        }
    }
}
