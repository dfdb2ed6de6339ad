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
 * Card-entry fields built on Standard.getComposable. Each one sets a numeric keyboard and a single
 * matching autofill type.
 */
class CNTextInputCreditCard : CNTextInput() {

    /**
     * Card number field. The digit count, grouping transformation and leading icon all come from
     * cardType, so a new cardType updates all three together. The placeholder shows the default
     * grouping only.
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
        type = cardType.numberLength,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        autofillType = listOf(AutofillType.CreditCardNumber),
        label = label,
        placeHolder = placeHolder,
        helperText = helperText,
        isError = isError,
        leadingIcon = {
            getIconComposable(CNIconModel(resId = cardType.vectorId, desc = cardType.type))
        },
        readOnly = readOnly,
        enabled = enabled,
        shape = shape,
        visualTransformation = CreditCardNumberVisualTransformation(cardType),
        keyboardActions = keyboardActions,
        modifier = modifier,
    )

    /**
     * Expiration field. It does not depend on the card type, so it takes no cardType.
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
        // The type argument gets this field's digit count. Here that is 4, the MMYY digits behind
        // the MM/YY placeholder. The visual transformation supplies the displayed layout, so value
        // holds only the digits.
        Standard.getComposable(
            value = value,
            onValueChange = onValueChange,
            type = 4,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
            autofillType = listOf(AutofillType.CreditCardExpirationDate),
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
     * Security code field. Its digit count follows cardType.cvcLength, so it must receive the same
     * cardType as Number. No visual transformation or icon is passed. Unlike the other fields,
     * isError defaults to false.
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
        type = cardType.cvcLength,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = imeAction),
        autofillType = listOf(AutofillType.CreditCardSecurityCode),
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

    // Each number field keeps its own state so typing in one preview does not change the others.
    // Seven digits show a partial number.
    val creditCardValue = remember { mutableStateOf("1234567") }
    // Empty value paired with isError = true shows the error styling before any input.
    val creditCardValueError = remember { mutableStateOf("") }

    // Twenty digits, longer than a 16-digit card number, to show how an over-long value is
    // displayed.
    val creditCardValue2 = remember { mutableStateOf("12345678912345688888") }

    // Lengths: 16 digits here, 15 for the next, 16 for the last.
    val creditCardValueVISA = remember { mutableStateOf("4242424242424242") }
    val creditCardValueAMEX = remember { mutableStateOf("378282246310005") }
    val creditCardValueMC = remember { mutableStateOf("5200828282828210") }

    Column(
        modifier = Modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {

        CNTextInput.CreditCard.Number(
            value = creditCardValue.value,
            onValueChange = { creditCardValue.value = it },
            creditCardType = CreditCardType.UNKNOWN,
            isError = false,
            testTag = "CreditCard"
        )

        CNTextInput.CreditCard.Number(
            value = creditCardValueError.value,
            onValueChange = { creditCardValueError.value = it },
            creditCardType = CreditCardType.UNKNOWN,
            isError = true,
            testTag = "CreditCard"
        )

        // The card type is passed explicitly and is not derived from the value in this preview.
        CNTextInput.CreditCard.Number(
            value = creditCardValue2.value,
            onValueChange = { creditCardValue2.value = it },
            creditCardType = CreditCardType.VISA,
            isError = false,
            testTag = "CreditCard"
        )

        // American Express
        CNTextInput.CreditCard.Number(
            value = creditCardValueVISA.value,
            onValueChange = { creditCardValueVISA.value = it },
            creditCardType = CreditCardType.AMEX,
            isError = false,
            testTag = "CreditCard"
        )

        // MasterCard
        CNTextInput.CreditCard.Number(
            value = creditCardValueAMEX.value,
            onValueChange = { creditCardValueAMEX.value = it },
            creditCardType = CreditCardType.MASTERCARD,
            isError = false,
            testTag = "CreditCard"
        )

        CNTextInput.CreditCard.Number(
            value = creditCardValueMC.value,
            onValueChange = { creditCardValueMC.value = it },
            creditCardType = CreditCardType.DISCOVER,
            isError = false,
            testTag = "CreditCard"
        )

        // onValueChange ignores input, so these fields always show the fixed value.
        CNTextInput.CreditCard.ExpirationDate(
            value = "12",
            onValueChange = {  },
            isError = false,
            testTag = "ExpDate",
        )

        CNTextInput.CreditCard.ExpirationDate(
            value = "123",
            onValueChange = {  },
            isError = false,
            testTag = "ExpDate",
        )

        // Five digits with isError = true shows an over-long date in the error state.
        CNTextInput.CreditCard.ExpirationDate(
            value = "12345",
            onValueChange = {  },
            isError = true,
            testTag = "ExpDate",
        )

        // CVC
        CNTextInput.CreditCard.CVC(
            value = "1234",
            onValueChange = {  },
            creditCardType = CreditCardType.VISA,
            testTag = "CVC",
        )

        // The same four digits as above, shown under AMEX, whose security code is four digits
        // long.
        CNTextInput.CreditCard.CVC(
            value = "1234",
            onValueChange = {  },
            creditCardType = CreditCardType.AMEX,
            testTag = "CVC",
        )
    }

}
