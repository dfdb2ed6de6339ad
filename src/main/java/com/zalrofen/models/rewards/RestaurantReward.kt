/*
 * Holds a restaurant's reward settings and texts; every field is mutable and defaults to off, zero
 * or empty.
 */
package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

data class RestaurantReward(
	var isEnabled: Boolean = false,
	var type: RewardType = RewardType.DEFAULT,
	var amount: Int = 0,
	var orderMin: Int = 0,
	var orderThreshold: Int = 0,
	var programDescription: String = "",
	var learnMoreTitle: String = "",
	var learnMoreDescription: String = ""
) : BaseModel()
