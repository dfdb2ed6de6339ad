/*
 * Renders the add-card sheet: a header, optional banners, inputs for card number, expiry, CVC and
 * zip, and a docked save button. The caller supplies every field value, error flag and the CTA
 * state. The composable only passes raw text back through the update lambdas and keeps its own
 * per-field focus flags. After a short delay focus lands on the card number. Effects keyed on each
 * value then move focus forward when the focused field becomes complete and valid, so entry flows
 * from number to expiry to CVC to zip. Two previews show a disclaimer state and an error state
 * with sample values.
 */
package com.garrero.discover.modules.tabs.profile.paymentMethod.addPaymentMethod

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.verticalScroll
import com.garrero.discover.R
import com.garrero.discover.services.utils.CreditCardUtils.CVV
import com.garrero.discover.services.utils.CreditCardUtils.CardNumber
import com.garrero.discover.services.utils.CreditCardUtils.ExpDate
import com.garrero.discover.services.utils.CreditCardUtils.ZipCode
import com.garrero.library.ui.components.banner.CNBannerNotice
import com.garrero.library.ui.components.banner.CNBannerNoticeStyle
import com.garrero.library.ui.components.header.CNHeader
import com.garrero.library.ui.components.header.CNHeaderPosition
import com.garrero.library.ui.components.header.rememberCNHeaderState
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.text.textInput.CNTextInput
import com.garrero.library.ui.modals.CNSheetScope
import com.garrero.library.ui.modals.CNSheetScopeInstance
import com.garrero.library.ui.models.CNBannerNoticeModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import kotlinx.coroutines.delay

/**
 * Presentation UI for Add Payment Method Feature
 *
 * @receiver - Scope of the Payment Method Sheet
 * @param title - Sheet Header Title
 * @param showTempAuthorizationCharge - Boolean determining whether the authorization charge disclaimer is shown
 * @param bannerErrorMessage - Nullable string for banner error message
 * @param cardNumber - Current card number value
 * @param onCardNumberUpdate - Lambda for processing card number updates
 * @param hasCardNumberError - Boolean determining card number input error state
 * @param expDate - Current exp date value
 * @param onExpDateUpdate - Lambda for processing exp date updates
 * @param hasExpDateError - Boolean determining exp date input error state
 * @param cvc - Current cvc value
 * @param onCVCUpdate - Lambda for processing cvc updates
 * @param zipCode - Current zip code value
 * @param onZipCodeUpdate - Lambda for processing zip code updates
 * @param isCTAEnabled - Boolean determining CTA state
 * @param onHeaderCloseClick - Lambda for processing header close click interactions
 * @param ctaErrorMessage - Nullable string for CTA error message
 * @param onCTAClick - Lambda for processing CTA click interactions
 */

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun CNSheetScope.AddPaymentMethodUI(
    title: String,
    showTempAuthorizationCharge: Boolean,
    bannerErrorMessage: String? = null,
    cardNumber: CardNumber,
    onCardNumberUpdate: (String) -> Unit,
    hasCardNumberError: Boolean,
    expDate: ExpDate,
    onExpDateUpdate: (String) -> Unit,
    hasExpDateError: Boolean,
    cvc: CVV,
    onCVCUpdate: (String) -> Unit,
    zipCode: ZipCode,
    onZipCodeUpdate: (String) -> Unit,
    isCTAEnabled: Boolean,
    onHeaderCloseClick: () -> Unit,
    ctaErrorMessage: String? = null,
    onCTAClick: () -> Unit,
) {
    // The focus manager drives both the automatic advance between fields and clearing focus on
    // save; the keyboard controller can be null, so hiding the keyboard is skipped when none is
    // available.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The requester is remembered so the same instance stays attached to the card number input
    // across recompositions, which the startup focus request depends on.
    val focusRequester = remember { FocusRequester() }
    // These flags are written by the onFocusChanged modifiers below and gate the auto-advance
    // effects, so a new value only moves focus when its own field is the one focused.
    var isNumberFocused by remember { mutableStateOf(false) }
    var isExpDateFocused by remember { mutableStateOf(false) }
    var isCVCFocused by remember { mutableStateOf(false) }
    // This action is shared by the zip field's keyboard Done action and the dock button; it checks
    // isCTAEnabled itself because the keyboard action is not disabled along with the button.
    val onClickAction: () -> Unit = {
        if (isCTAEnabled) {
            // The keyboard is hidden and focus cleared before onCTAClick runs, so no field keeps
            // focus while the save proceeds.
            keyboardController?.hide()
            focusManager.clearFocus()
            onCTAClick()
        }
    }

    // Keyed on Unit, this runs once when the UI enters composition and requests focus on the card
    // number input after waiting 250 ms.
    LaunchedEffect(Unit) {
        delay(250)
        focusRequester.requestFocus()
    }

    // Advance to the next input once a complete, valid card number is entered
    LaunchedEffect(cardNumber) {
        // The effect restarts whenever a cardNumber not equal to the previous key arrives. Focus
        // moves only if the number is complete, valid and of a valid type; a number that is
        // complete but fails either check keeps focus for correction.
        if (
            isNumberFocused
            && cardNumber.isComplete
            && cardNumber.isValid
            && cardNumber.isValidType
        ) {
            // Down leaves the card number and goes to the next field below it, the expiry input at
            // the start of the row.
            focusManager.moveFocus(FocusDirection.Down)
        }
    }

    // Re-runs on each new expDate; once the date is complete and passes the expiry check while its
    // field is focused, focus moves Right to the CVC input beside it.
    LaunchedEffect(expDate) {
        if (
            isExpDateFocused
            && expDate.isComplete
            && expDate.isCreditCardExpDateValid
        ) {
            focusManager.moveFocus(FocusDirection.Right)
        }
    }

    // CVC completeness is judged against the current card type. The effect is keyed only on cvc,
    // so a change of card type alone does not re-check it. Down then moves focus to the zip field.
    LaunchedEffect(cvc) {
        if (
            isCVCFocused
            && cvc.isComplete(cardNumber.type)
        ) {
            focusManager.moveFocus(FocusDirection.Down)
        }
    }

    // The header is fixed in its collapsed position, and its leading close icon reports taps
    // through onHeaderCloseClick.
    CNHeader(
        title = title,
        modifier = Modifier,
        headerState = rememberCNHeaderState(CNHeaderPosition.Collapsed),
        false,
        leadingIcon = CNIconModel(R.drawable.v_icon_close_thin_medium, "Close Add Card Page"),
        onLeadingIconClick = onHeaderCloseClick,
    )

    // Within the sheet scope, weight(1f) gives the form the height left between header and dock
    // button. The form scrolls vertically when its content is taller than that space.
    Column(
        modifier = Modifier
            .background(CNTheme.colors.surfacePrimary)
            .verticalScroll(rememberScrollState())
            .weight(1f)
            .padding(vertical = CNTheme.dimensions.spacerHeight.m, horizontal = CNTheme.dimensions.spacerWidth.s),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.m),
        horizontalAlignment = Alignment.Start,
    ) {
        // Temporary Authorization Charge Banner
        if (showTempAuthorizationCharge) {
            // The neutral disclaimer banner appears only when the caller asks for the temporary
            // authorization notice.
            CNBannerNotice(model = CNBannerNoticeModel(
                text = stringResource(R.string.payment_authorization_charge_disclaimer),
                style = CNBannerNoticeStyle.Neutral
            ))
        }

        // Optional Banner Notice Error
        if (bannerErrorMessage != null) {
            // The caution banner shows the caller's error text and appears only when a message is
            // passed; it can show together with the disclaimer above it.
            CNBannerNotice(model = CNBannerNoticeModel(
                text = bannerErrorMessage,
                style = CNBannerNoticeStyle.Caution
            ))
        }

        // Input - Card Number
        CNTextInput.CreditCard.Number(
            value = cardNumber.number,
            label = stringResource(R.string.payment_card_label),
            isError = hasCardNumberError,
            cardType = cardNumber.type,
            onValueChange = onCardNumberUpdate,
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { isNumberFocused = it.isFocused },
        )

        // Input - Exp Date || Input - CVC
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.Top,
        ) {
            // Each date and CVC input takes weight(1f), so the two split the row evenly. Their
            // focus callbacks feed the flags that gate auto-advance.
            CNTextInput.CreditCard.ExpirationDate(
                label = stringResource(R.string.payment_expdate_label),
                value = expDate.date,
                isError = hasExpDateError,
                onValueChange = onExpDateUpdate,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { isExpDateFocused = it.isFocused },
            )

            // The CVC input receives the card type from cardNumber and has no error flag, so no
            // error styling is shown for it here. Below it, the zip field caps input at
            // zipCode.length and its Done key triggers the same save action as the button.
            CNTextInput.CreditCard.CVC(
                label = stringResource(R.string.payment_cvc_label),
                value = cvc.number,
                cardType = cardNumber.type,
                onValueChange = onCVCUpdate,
                modifier = Modifier
                    .weight(1f)
                    .onFocusChanged { isCVCFocused = it.isFocused },
            )
        }

        // Input - Zip Code
        CNTextInput.Standard.getComposable(
            value = zipCode.zipCode,
            label = stringResource(R.string.payment_zip_label),
            maxLength = zipCode.length,
            onValueChange = onZipCodeUpdate,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done,
                keyboardType = KeyboardType.Number,
            ),
            keyboardActions = KeyboardActions(onDone = { onClickAction() }),
        )
    }

    // The dock button's enabled state mirrors isCTAEnabled, and ctaErrorMessage is shown as a
    // caution tag; its click goes through onClickAction like the keyboard Done action.
    dockButtonSingle(
        tagMessage = ctaErrorMessage,
        tagStyle = CNTagNoticeStyle.CautionSublabel2,
        buttonLabel = stringResource(R.string.payment_save_cta),
        buttonEnabled = isCTAEnabled,
        null,
        null,
        buttonOnClick = { onClickAction() },
        modifier = Modifier,
    )
}

/**
 * Temporary Authorization Display
 */
@Preview(showSystemUi = false)
@Composable
internal fun AddPaymentMethodUIPreview() {
    // Sample values are remembered so they stay fixed across preview recompositions. The update
    // lambdas below do nothing, so the inputs never change.
    val cardNumber = remember { CardNumber("1234") }
    val expDate = remember { ExpDate("1234") }
    val cvc = remember { CVV("123") }
    val zipCode = remember { ZipCode("12345") }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // CNSheetScopeInstance is built from the Column's scope, which lets the sheet-scoped
            // extension render outside a real sheet. This preview shows the disclaimer, error
            // flags on number and expiry, and a disabled CTA.
            CNSheetScopeInstance(this).AddPaymentMethodUI(
                title = stringResource(R.string.payment_add_payment_title),
                showTempAuthorizationCharge = true,
                cardNumber = cardNumber,
                onCardNumberUpdate = { },
                hasCardNumberError = true,
                expDate = expDate,
                onExpDateUpdate = { },
                hasExpDateError = true,
                cvc = cvc,
                onCVCUpdate = { },
                zipCode = zipCode,
                onZipCodeUpdate = { },
                isCTAEnabled = false,
                onHeaderCloseClick = { },
                onCTAClick = { },
            )
        }
    }
}

/**
 * Error Display
 */
@Preview(showSystemUi = false)
@Composable
internal fun AddPaymentMethodUIPreview2() {
    // Uses the same fixed sample values as the first preview, remembered so they survive
    // recomposition.
    val cardNumber = remember { CardNumber("1234") }
    val expDate = remember { ExpDate("1234") }
    val cvc = remember { CVV("123") }
    val zipCode = remember { ZipCode("12345") }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This preview shows the error state: the edit title, a caution banner message, an
            // expiry error and a CTA error tag under the disabled button.
            CNSheetScopeInstance(this).AddPaymentMethodUI(
                title = stringResource(R.string.payment_edit_payment_title),
                showTempAuthorizationCharge = false,
                bannerErrorMessage = "There appears to be a problem with the card ending in 4242. If the problem persists, use a different card or contact the issuing bank.",
                cardNumber = cardNumber,
                onCardNumberUpdate = { },
                hasCardNumberError = false,
                expDate = expDate,
                onExpDateUpdate = { },
                hasExpDateError = true,
                cvc = cvc,
                onCVCUpdate = { },
                zipCode = zipCode,
                onZipCodeUpdate = { },
                isCTAEnabled = false,
                onHeaderCloseClick = { },
                ctaErrorMessage = "Something went wrong",
                onCTAClick = { },
            )
        }
    }
}
