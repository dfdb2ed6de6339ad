/*
 * Holds the CustomerRewards entries that getRewards returns, an empty list by default.
 */
package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

data class RewardsList(
    var rewards: List<CustomerRewards> = emptyList()
) : BaseModel()
