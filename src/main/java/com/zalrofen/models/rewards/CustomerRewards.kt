package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * A diner's standing in one restaurant's rewards program.
 */
data class CustomerRewards(
    var optedIn: Boolean? = null,
    var restaurantId: String = "",
    var restaurantName: String = "",
    var restaurantAddress: String = "",
    var progressCards: List<CustomerRewardsProgress> = emptyList()
) : BaseModel()
