package com.garrero.discover.models

import com.zalrofen.models.BaseModel
import com.zalrofen.models.Meta
import com.zalrofen.models.ShoppingCart

/**
 * Shopping cart information (Including meta data)
 *
 * @property shoppingCart the shopping cart information
 */
open class ReorderShoppingCart(
    var meta: Meta = Meta("android"),
    var shoppingCart: ShoppingCart? = null
) : BaseModel()
