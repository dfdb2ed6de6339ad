package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * Progress toward one reward: the qualified orders so far and the reward's settings.
 */
data class CustomerRewardsProgress(
    var numberOfQualifiedOrders: Int = 0,
    var deletedAt: String? = null,
    var isEnabled: Boolean = false,
    var type: RewardType = RewardType.DEFAULT,
    var amount: Int = 0,
    var orderMin: Int = 0,
    var orderThreshold: Int = 0
) : BaseModel()
