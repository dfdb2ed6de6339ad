/*
 * Maps a PaymentMethod's type to the first CreditCardType with an equal type value, or to UNKNOWN
 * when none matches.
 */
@file:JvmName("CreditCardUtilsKt")

package com.garrero.discover.services.utils

import com.garrero.library.ui.components.text.textInput.CreditCardType
import com.zalrofen.models.PaymentMethod

internal fun PaymentMethod.getCreditCardType() =
    enumValues<CreditCardType>().firstOrNull { it.type == type } ?: CreditCardType.UNKNOWN
