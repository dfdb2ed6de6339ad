package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * Progress toward one reward: the qualified orders so far, the reward's settings (from its
 * config) and the texts that tell the diner about it (from its messages).
 */
data class CustomerRewardsProgress(
    var numberOfQualifiedOrders: Int = 0,
    var deletedAt: String? = null,
    var isEnabled: Boolean = false,
    var type: RewardType = RewardType.DEFAULT,
    var amount: Int = 0,
    var orderMin: Int = 0,
    var orderThreshold: Int = 0,
    var rewardsProgressMessage: String = "",
    var learnMoreTitle: String = "",
    var learnMoreDescription: String = ""
) : BaseModel()
