package com.zalrofen.models

/**
 * A diner's delivery details: the address of this order and the saved addresses.
 */
data class Delivery(
    var address: Address? = null,
    var addresses: ArrayList<Address>? = null
) : BaseModel()
