package com.zalrofen.models

import java.io.Serializable

/**
 * A warning on a cart. Its value is what the code is about: the promo that can no longer be used
 * (35003, a Discount), the cart lines no longer offered (34006, an ArrayList of ShoppingCartItem),
 * else the plain value sent.
 */
data class Warning(
    var code: String? = null,
    var message: String? = null,
    var value: Any? = null
) : Serializable
