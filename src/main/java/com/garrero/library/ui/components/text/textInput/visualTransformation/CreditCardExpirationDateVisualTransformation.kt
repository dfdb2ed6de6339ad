package com.garrero.library.ui.components.text.textInput.visualTransformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the four MMYY digits as MM/YY; the slash appears once the year starts ("122" shows
 * "12/2"). The value keeps the digits only.
 */
class CreditCardExpirationDateVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText =
        groupText(text.text.take(4), mapOf(2 to "/"))

    override fun equals(other: Any?): Boolean = other is CreditCardExpirationDateVisualTransformation

    override fun hashCode(): Int = javaClass.hashCode()
}
