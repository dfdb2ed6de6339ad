package com.zalrofen.models

/**
 * What ordering direct saved a restaurant: an amount and a line that tells it.
 */
data class RestaurantSavings(
    var dollarAmount: Double = 0.0,
    var description: String = ""
) : BaseModel()
