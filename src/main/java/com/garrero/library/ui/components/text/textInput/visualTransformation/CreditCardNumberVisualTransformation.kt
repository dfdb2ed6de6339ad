/*
 * Groups card digits with spaces through groupText. The card type sets both where the groups break
 * and how many digits are kept.
 */
package com.garrero.library.ui.components.text.textInput.visualTransformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.garrero.library.ui.components.text.textInput.CreditCardType

/**
 * Shows card digits in the card's groups: 4-6-5 for American Express ("3782 822463 10005"), 4-4-4-4
 * for every other card ("4242 4242 4242 4242"). The value keeps the digits only.
 */
class CreditCardNumberVisualTransformation(
    private val cardType: CreditCardType
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val separators = when (cardType) {
            // Keys are raw digit indexes, and each separator goes before that digit:
            // "378282246310005" shows "3782 822463 10005".
            CreditCardType.AMEX -> mapOf(4 to " ", 10 to " ")
            else -> mapOf(4 to " ", 8 to " ", 12 to " ")
        }
        // Digits beyond the type's numberLength are cut from what is shown.
        return groupText(text.text.take(cardType.numberLength), separators)
    }

    /**
     * Instances for the same card type compare equal, so a fresh instance is not taken as a
     * change.
     */
    override fun equals(other: Any?): Boolean =
        other is CreditCardNumberVisualTransformation && other.cardType == cardType

    override fun hashCode(): Int = cardType.hashCode()
}
