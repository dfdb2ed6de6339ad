package com.garrero.library.ui.components.text.textInput.visualTransformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows the ten digits of a US phone number as "(888) 555-4444", building the pattern up as the
 * digits come ("8885" shows "(888) 5"). The value keeps the digits only.
 */
class PhoneVisualTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text.take(10)
        val prefix = if (digits.isEmpty()) "" else "("
        return groupText(digits, mapOf(3 to ") ", 6 to "-"), prefix)
    }

    override fun equals(other: Any?): Boolean = other is PhoneVisualTransformation

    override fun hashCode(): Int = javaClass.hashCode()
}
