package com.zalrofen.models

import java.io.Serializable

/**
 * A placed order with its details: the customer, the amounts charged, delivery tracking and
 * what can still be changed after the order (orderAdjustment).
 */
class Order : OrderHistory() {
    var customer: User? = null
    var deliveryInstructions: String? = null
    var estimatedFulfillmentTime: String? = null
    var canReorder: Boolean = false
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
