package com.zalrofen.models

import org.threeten.bp.LocalDateTime

/**
 * How and when a cart is to be fulfilled: the type ("pickup", "delivery", ...), the time (null
 * for as soon as possible) and the delivery address. userSelected tells that the diner chose
 * them, rather than the defaults.
 */
data class OrderOptions(
    var selectedDeliveryType: String = "pickup",
    var selectedTime: LocalDateTime? = null,
    var selectedAddress: Address? = null,
    var userSelected: Boolean = false
) : BaseModel() {

    /**
     * The options a cart already holds: its fulfillment method, and for delivery the address its
     * options hold (where the app reads and sends a cart's address), else the customer's.
     */
    constructor(shoppingCart: ShoppingCart) : this() {
        shoppingCart.fulfillmentMethod?.takeIf { it.isNotEmpty() }?.let { selectedDeliveryType = it }
        selectedAddress = shoppingCart.orderOptions.selectedAddress ?: shoppingCart.customer?.delivery?.address
    }
}
