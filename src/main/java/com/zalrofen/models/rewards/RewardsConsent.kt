package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * A diner joining or leaving a restaurant's rewards program.
 */
data class RewardsConsent(
    var restaurantId: String = "",
    var optedIn: Boolean = false
) : BaseModel()
