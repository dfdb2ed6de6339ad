package com.zalrofen.models

import java.io.Serializable

/**
 * Whether a restaurant delivers to an address: the delivery ranges that take it (none: it is out
 * of range), and whether a tip may be added there.
 */
data class DeliveryArea(
    var deliveryRanges: List<Range>? = null,
    var isTipAllowed: Boolean = true
) : BaseModel() {

    data class Range(
        var id: String? = null,
        var name: String? = null,
        var fee: Double? = null,
        var minimumOrder: Double? = null
    ) : Serializable
}
