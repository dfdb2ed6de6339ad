package com.zalrofen.services.utils

import androidx.annotation.StringDef

/**
 * The card brands (and wallets) as the API names them in a payment method's card type.
 */
@Retention(AnnotationRetention.SOURCE)
@StringDef(
    CardType.VISA,
    CardType.MASTERCARD,
    CardType.AMEX,
    CardType.DISCOVER,
    CardType.JCB,
    CardType.DINERS_CLUB,
    CardType.APPLE_PAY,
    CardType.GOOGLE_PAY,
    CardType.ANDROID_PAY
)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION)
annotation class CardType {
    companion object {
        const val VISA = "Visa"
        const val MASTERCARD = "MasterCard"
        const val AMEX = "American Express"
        const val DISCOVER = "Discover"
        const val JCB = "JCB"
        const val DINERS_CLUB = "Diners Club"
        const val APPLE_PAY = "ApplePay"
        const val GOOGLE_PAY = "GooglePay"
        const val ANDROID_PAY = "AndroidPay"
    }
}
