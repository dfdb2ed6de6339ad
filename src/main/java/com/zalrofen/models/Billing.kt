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
}
