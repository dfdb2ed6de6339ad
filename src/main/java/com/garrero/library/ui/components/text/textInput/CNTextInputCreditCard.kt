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
