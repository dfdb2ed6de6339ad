package com.zalrofen.models

import java.io.Serializable

/**
 * A placed order with its details: the customer, the amounts charged, delivery tracking and
 * what can still be changed after the order (orderAdjustment).
 */
class Order : OrderHistory() {
    // Identifies a guest's order (with its id) when it is fetched again
    var guid: String? = null
    var customer: User? = null
    var items: List<ShoppingCartItem> = emptyList()
    var deliveryInstructions: String? = null
    var estimatedFulfillmentTime: String? = null
    var tip: Double? = null
    var itemTotal: Double? = null
    var salesTax: Double? = null
    var deliveryFee: Double? = null
    var miscFee: DinerFee? = null
    var marketplaceDinerFee: DinerFee? = null
    var directDinerFee: DinerFee? = null
    var discounts: List<Discount>? = null
    var credits: List<Credit>? = null
    var total: Double? = null
    var totalDue: Double? = null
    var orderRestaurantSavings: Double? = null
    var dinerLifetimeSavings: Double? = null
    // The cart the order was placed from
    var orderShoppingCart: ShoppingCart? = null
    var managedDelivery: ManagedDelivery? = null
    var orderAdjustment: OrderAdjustment? = null

    /**
     * Delivery by a courier service, followed at trackingUrl.
     */
    data class ManagedDelivery(
        var status: String = "",
        var trackingUrl: String = ""
    ) : Serializable
}
