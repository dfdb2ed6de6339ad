/*
 * Maps a card brand name to its drawable; unknown or null brands get the default card icon.
 */
package com.garrero.discover.services.utils

import androidx.annotation.DrawableRes
import com.garrero.discover.R
import com.zalrofen.services.utils.CardType

object PaymentUtils {

	@Deprecated(
		message = "Newer version available",
		replaceWith = ReplaceWith("CreditCardUtils and UiLibrary")
	)
	/**
	 * Matching is exact and case-sensitive, and "GooglePay" and "AndroidPay" share one icon.
	 */
	@DrawableRes
	fun getCardIcon(@CardType cardType: String?): Int = when (cardType) {
		"Visa" -> R.drawable.v_card_visa
		"MasterCard" -> R.drawable.v_card_mastercard
		"American Express" -> R.drawable.v_card_amex
		"Discover" -> R.drawable.v_card_discover
		"JCB" -> R.drawable.v_card_jcb
		"Diners Club" -> R.drawable.v_card_dinersclub
		"ApplePay" -> R.drawable.v_applepay
		"GooglePay", "AndroidPay" -> R.drawable.v_google_pay
		else -> R.drawable.v_card_default
	}
}
