package com.garrero.library.ui.components.text.textInput.visualTransformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows an amount behind the currency sign ("12.00" shows "$12.00"); the value keeps the amount
 * alone. An empty amount shows nothing, so a placeholder or label can show instead.
 */
class CurrencyVisualTransformation(
    private val dollarSignCharacter: Char = '$'
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val prefix = if (text.text.isEmpty()) "" else dollarSignCharacter.toString()
        return groupText(text.text, emptyMap(), prefix)
    }

    override fun equals(other: Any?): Boolean =
        other is CurrencyVisualTransformation && other.dollarSignCharacter == dollarSignCharacter

    override fun hashCode(): Int = dollarSignCharacter.hashCode()
}
