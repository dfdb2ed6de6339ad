/*
 * Renders a promo-code entry sheet whose text, error message and enabled flag all come from the
 * caller; it only draws them and reports edits and clicks back. A header, a scrollable input
 * column and a docked single button are emitted in that order inside the sheet scope. The
 * keyboard's Done key and the docked button share one action, which hides the keyboard and clears
 * focus before calling onCTAClick, and does nothing while isCTAEnabled is false. On first
 * composition the input is focused after a short delay. Two previews show the disabled state,
 * without and with an error.
 */
package com.garrero.discover.modules.checkout.modals.promo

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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.discover.R
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.theme.CNTheme

import kotlinx.coroutines.delay

/**
 * Declared on CNSheetScope so that sheetHeader and dockButtonSingle resolve from that receiver;
 * the opt-in covers the keyboard controller API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CNSheetScope.PromoCodeUI(
    promoCode: String,
    onPromoUpdate: (String) -> Unit,
    errorMessage: String?,
    isCTAEnabled: Boolean,
    onSheetHeaderClockClick: () -> Unit,
    onCTAClick: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the requester attached to the field is the same one the launched effect later
    // asks for focus.
    val focusRequester = remember { FocusRequester() }

    // Rebuilt on every recomposition, so it always reads the current isCTAEnabled; the keyboard
    // controller may be null, in which case hiding is skipped but focus is still cleared.
    val ctaAction = {
        if (isCTAEnabled) {
            keyboardController?.hide()
            focusManager.clearFocus()
            onCTAClick()
        }
    }

    // Focus the promo field shortly after the sheet opens.
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so this runs once when the sheet enters composition, not on
        // recompositions; if the sheet leaves within 250 ms the coroutine is cancelled and no
        // focus request is made.
        delay(250)
        focusRequester.requestFocus()
    }

    sheetHeader(
        title = stringResource(R.string.promo_title),
        onCloseClick = onSheetHeaderClockClick,
        modifier = Modifier,
    )

    // weight(1.0f) makes this column take the height left between the header and the docked
    // button, and verticalScroll lets the field scroll when that space is short.
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfacePrimary)
            .verticalScroll(rememberScrollState())
            .weight(1.0f)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m,
            ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start,
    ) {
        // Controlled input: the field shows promoCode only, so typing is visible only once the
        // caller feeds onPromoUpdate's value back in.
        CNTextInput.Standard.getComposable(
            value = promoCode,
            onValueChange = onPromoUpdate,
            label = stringResource(R.string.promo_label),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { ctaAction() }),
            modifier = Modifier.focusRequester(focusRequester),
        )
    }

    // Passes isCTAEnabled as the button's enabled state, shows errorMessage in the caution style,
    // and routes the click through the same guarded action as the Done key.
    dockButtonSingle(
        errorMessage,
        CNTagNoticeStyle.CautionSublabel2,
        stringResource(R.string.promo_cta),
        isCTAEnabled,
        null,
        null,
        { ctaAction() },
        Modifier,
    )

}

@Preview(
    name = "Promo",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PromoCodeUIPreview() {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // CNSheetScopeInstance wraps this Column's scope to supply a sheet receiver outside a
            // real sheet; this preview shows a disabled button with no error.
            CNSheetScopeInstance(this).PromoCodeUI(
                promoCode = "TEST",
                onPromoUpdate = {},
                errorMessage = null,
                isCTAEnabled = false,
                onSheetHeaderClockClick = {},
                onCTAClick = {},
            )
        }
    }
}

@Preview(
    name = "Promo",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun PromoCodeUIPreview2() {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Same setup, but with an error string so the preview shows the error state under the
            // button.
            CNSheetScopeInstance(this).PromoCodeUI(
                promoCode = "TEST",
                onPromoUpdate = {},
                errorMessage = stringResource(id = R.string.promo_error_better_promo),
                isCTAEnabled = false,
                onSheetHeaderClockClick = {},
                onCTAClick = {},
            )
        }
    }
}
