package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * A diner joining (or leaving, hasJoinedLoyalty false) a restaurant's rewards program; sent and
 * read back as opted_in.
 */
class RewardsConsent(
    var restaurantId: String = "",
    hasJoinedLoyalty: Boolean = false
) : BaseModel() {
    var optedIn: Boolean = hasJoinedLoyalty
}
