/*
 * Builds credit card entry fields in Jetpack Compose: a card number input, an expiration date
 * input and a security code input. Each method passes its parameters on to Standard.getComposable
 * and adds a numeric keyboard, one autofill hint and a length limit. The shared text field does
 * the drawing and input handling. Limits and the icon that depend on the card come from the
 * CreditCardType passed in. The number and date fields leave display formatting to visual
 * transformations, while the caller keeps the raw value in its own state. A private preview at the
 * end renders the fields with sample values.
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
import com.garrero.library.ui.components.text.textInput.visualTransformation.CreditCardExpirationDateVisualTransformation
import com.garrero.library.ui.components.text.textInput.visualTransformation.CreditCardNumberVisualTransformation
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

/**
 * Holds no state of its own. Each value, callback and error flag comes from the caller on every
 * recomposition, so the fields are fully controlled by the caller.
 */
open class CNTextInputCreditCard : CNTextInput() {

    /**
     * Takes its length limit from cardType.numberLength and its leading icon from
     * cardType.vectorId, with cardType.type as the icon's content description. Changing cardType
     * between recompositions changes the limit, the icon and the formatting together. The body is
     * an expression, so the function returns whatever Standard.getComposable returns.
     */
    @Composable
    fun Number(
        value: String,
        onValueChange: (String) -> Unit,
        cardType: CreditCardType,
        isError: Boolean,
        helperText: String = "",
        label: String? = null,
        placeHolder: String = "4242 4242 4242 4242",
        enabled: Boolean = true,
        readOnly: Boolean = false,
        shape: Shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS),
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        imeAction: ImeAction = ImeAction.Default,
        modifier: Modifier = Modifier,
    ) = Standard.getComposable(
        value = value,
        onValueChange = onValueChange,
        maxLength = cardType.numberLength,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        autofillTypes = listOf(AutofillType.CreditCardNumber),
        label = label,
        placeHolder = placeHolder,
        helperText = helperText,
        isError = isError,
        leadingIcon = {
            CNIconModel(vectorId = cardType.vectorId, iconDescription = cardType.type).getIconComposable()
        },
        readOnly = readOnly,
        enabled = enabled,
        shape = shape,
        visualTransformation = CreditCardNumberVisualTransformation(cardType),
        keyboardActions = keyboardActions,
        modifier = modifier,
    )

    /**
     * The MM/YY placeholder has five characters but the limit is four, so the separator is not
     * part of the value. Showing it is left to CreditCardExpirationDateVisualTransformation. This
     * field takes no card type because its limit does not vary.
     */
    @Composable
    fun ExpirationDate(
        value: String,
        onValueChange: (String) -> Unit,
        isError: Boolean,
        helperText: String = "",
        label: String? = null,
        placeHolder: String = "MM/YY",
        enabled: Boolean = true,
        readOnly: Boolean = false,
        shape: Shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS),
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        imeAction: ImeAction = ImeAction.Default,
        modifier: Modifier = Modifier,
    ) {
        // Uses a block body, so the call's result is discarded and ExpirationDate returns Unit,
        // unlike Number and CVC. No leading icon is passed.
        Standard.getComposable(
            value = value,
            onValueChange = onValueChange,
            maxLength = 4,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
            autofillTypes = listOf(AutofillType.CreditCardExpirationDate),
            label = label,
            placeHolder = placeHolder,
            helperText = helperText,
            isError = isError,
            readOnly = readOnly,
            enabled = enabled,
            shape = shape,
            visualTransformation = CreditCardExpirationDateVisualTransformation(),
            keyboardActions = keyboardActions,
            modifier = modifier,
        )
    }

    /**
     * Takes its limit from cardType.cvcLength, so one field allows a different digit count for
     * each card type. It passes no visual transformation or leading icon. Unlike Number and
     * ExpirationDate, isError defaults to false here.
     */
    @Composable
    fun CVC(
        value: String,
        onValueChange: (String) -> Unit,
        cardType: CreditCardType,
        label: String? = null,
        helperText: String = "",
        placeHolder: String = "CVC",
        enabled: Boolean = true,
        readOnly: Boolean = false,
        isError: Boolean = false,
        shape: Shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS),
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        imeAction: ImeAction = ImeAction.Default,
        modifier: Modifier = Modifier,
    ) = Standard.getComposable(
        value = value,
        onValueChange = onValueChange,
        maxLength = cardType.cvcLength,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        autofillTypes = listOf(AutofillType.CreditCardSecurityCode),
        label = label,
        placeHolder = placeHolder,
        helperText = helperText,
        isError = isError,
        enabled = enabled,
        readOnly = readOnly,
        shape = shape,
        keyboardActions = keyboardActions,
        modifier = modifier,
    )
}

/**
 * Preview of the credit card number, expiration date and CVC inputs in their different states.
 */
@Composable
private fun CNTextInputCreditCardPreview() {

    // Each number field has its own remembered state, so edits survive recomposition and each
    // field updates on its own. This one starts with seven digits to show a partly typed number.
    val creditCardValue = remember { mutableStateOf("1234567") }
    // An empty value used with isError = true, so the error style shows with only the placeholder.
    val creditCardValueError = remember { mutableStateOf("") }

    // A twenty-digit value, used below with the VISA card type to show the field with a long
    // input.
    val creditCardValue2 = remember { mutableStateOf("12345678912345688888") }

    // Sample values of sixteen, fifteen and sixteen digits, each paired with a card type further
    // down.
    val creditCardValueVISA = remember { mutableStateOf("4242424242424242") }
    val creditCardValueAMEX = remember { mutableStateOf("378282246310005") }
    val creditCardValueMC = remember { mutableStateOf("5200828282828210") }

    // Scrolls vertically so every field stays reachable on a short screen. Spacing between fields
    // comes from the theme.
    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {

        // Shows the icon and limit that CreditCardType.UNKNOWN carries, with a partly typed value.
        CNTextInput.CreditCard.Number(
            value = creditCardValue.value,
            onValueChange = { creditCardValue.value = it },
            cardType = CreditCardType.UNKNOWN,
            isError = false,
            label = "CreditCard"
        )

        CNTextInput.CreditCard.Number(
            value = creditCardValueError.value,
            onValueChange = { creditCardValueError.value = it },
            cardType = CreditCardType.UNKNOWN,
            isError = true,
            label = "CreditCard"
        )

        // Uses the VISA card type with the twenty-digit value.
        CNTextInput.CreditCard.Number(
            value = creditCardValue2.value,
            onValueChange = { creditCardValue2.value = it },
            cardType = CreditCardType.VISA,
            isError = false,
            label = "CreditCard"
        )

        // American Express
        CNTextInput.CreditCard.Number(
            value = creditCardValueVISA.value,
            onValueChange = { creditCardValueVISA.value = it },
            cardType = CreditCardType.AMEX,
            isError = false,
            label = "CreditCard"
        )

        // MasterCard
        CNTextInput.CreditCard.Number(
            value = creditCardValueAMEX.value,
            onValueChange = { creditCardValueAMEX.value = it },
            cardType = CreditCardType.MASTERCARD,
            isError = false,
            label = "CreditCard"
        )

        CNTextInput.CreditCard.Number(
            value = creditCardValueMC.value,
            onValueChange = { creditCardValueMC.value = it },
            cardType = CreditCardType.DISCOVER,
            isError = false,
            label = "CreditCard"
        )

        // These date and CVC fields get fixed literals and a no-op onValueChange, so typing into
        // them never changes what they show.
        CNTextInput.CreditCard.ExpirationDate(
            value = "12",
            onValueChange = {  },
            isError = false,
            label = "ExpDate",
        )

        // Three characters, which shows a partly entered date.
        CNTextInput.CreditCard.ExpirationDate(
            value = "123",
            onValueChange = {  },
            isError = false,
            label = "ExpDate",
        )

        // Five characters, one more than the limit of 4, shown in the error state. What happens to
        // the extra character depends on Standard.getComposable.
        CNTextInput.CreditCard.ExpirationDate(
            value = "12345",
            onValueChange = {  },
            isError = true,
            label = "ExpDate",
        )

        // CVC
        CNTextInput.CreditCard.CVC(
            value = "1234",
            onValueChange = {  },
            cardType = CreditCardType.VISA,
            label = "CVC",
        )

        // Same four-digit value as the field above but with AMEX, so the two differ only in the
        // cvcLength of their card types.
        CNTextInput.CreditCard.CVC(
            value = "1234",
            onValueChange = {  },
            cardType = CreditCardType.AMEX,
            label = "CVC",
        )
    }

}
