package com.zalrofen.models

/**
 * A diner's payment details: the card of this order and the saved cards.
 */
data class Billing(
    var card: PaymentMethod? = null,
    var cards: MutableList<PaymentMethod>? = null
) : BaseModel() {

    /**
     * The saved cards that can still pay (not expired).
     */
    val availableCards: List<PaymentMethod>
        get() = cards.orEmpty().filter { !it.isExpired() }

    // The kind of the card of this order, e.g. "Visa" or "GooglePay"
    val cardType: String?
        get() = card?.type

    // The card number of this order as far as it is known (its last four digits at least)
    val cardNumberEnding: String?
        get() = card?.let { it.accountNumber ?: it.lastFour }
}
