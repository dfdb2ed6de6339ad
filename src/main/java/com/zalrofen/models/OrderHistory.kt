package com.zalrofen.models

import java.io.Serializable

/**
 * An order as the order history lists it.
 */
open class OrderHistory(
    var restaurant: Restaurant? = null,
    var fulfillmentMethod: String? = null,
    var status: String? = null,
    var isCurrentOrder: Boolean = false,
    var isOrderAhead: Boolean = false,
    var canReorder: Boolean = false,
    var fulfillmentTimes: FulfillmentTimes? = null,
    var itemsList: List<ShoppingCartItem> = emptyList()
) : BaseModel() {

    /**
     * When the order was placed, asked for and last changed (yyyyMMddHHmm).
     */
    data class FulfillmentTimes(
        var createdAt: String? = null,
        var requestedFulfilment: String? = null,
        var updatedAt: String? = null,
        var estimatedFulfillment: String? = null
    ) : Serializable
}
