package com.zalrofen.models.rewards

import com.zalrofen.models.BaseModel

/**
 * A diner's standing in one restaurant's rewards program: whether they opted in (null: never
 * asked) and their progress toward each reward.
 */
data class CustomerRewards(
    var optedIn: Boolean? = null,
    var restaurantId: String = "",
    var restaurantName: String = "",
    var restaurantAddress: String = "",
    var progressCards: List<CustomerRewardsProgress> = emptyList()
) : BaseModel() {

    /**
     * Opted in, with progress toward a reward.
     */
    fun isOptedInWithActiveProgress(): Boolean = optedIn == true && progressCards.isNotEmpty()

    /**
     * Opted in, with no progress yet.
     */
    fun isOptedInWithNoProgress(): Boolean = optedIn == true && progressCards.isEmpty()

    @get:JvmName("getIsOptedInWithActiveProgress")
    val isOptedInWithActiveProgress: Boolean
        get() = isOptedInWithActiveProgress()

    @get:JvmName("getIsOptedInWithNoProgress")
    val isOptedInWithNoProgress: Boolean
        get() = isOptedInWithNoProgress()
}
