/*
 * Copies the members of one reward JSON object onto an existing RestaurantReward. It is a function
 * object that handles one name and value per call. The nested messages object is passed on to
 * RestaurantRewardMessagesReader, which writes to the same target.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.models.rewards.RewardType
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonReader

/**
 * Mutates the given target in place rather than building a new reward.
 */
internal class RestaurantRewardFieldReader(private val target: RestaurantReward) :
    (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        // Any scalar whose helper yields null keeps its prior value. A missing reward_type string
        // is looked up as an empty string, and if findRewardType returns null the existing type
        // stays.
        getName(jsonReader)?.also { name ->
            when (name) {
                "enabled" -> target.isEnabled = getBoolean(jsonReader) ?: target.isEnabled
                "reward_amount" -> target.amount = getInt(jsonReader) ?: target.amount
                "reward_type" -> target.type = RewardType.findRewardType(getString(jsonReader) ?: "") ?: target.type
                "order_threshold" -> target.orderThreshold = getInt(jsonReader) ?: target.orderThreshold
                "order_minimum" -> target.orderMin = getInt(jsonReader) ?: target.orderMin
                "messages" -> {
                    // The same reader and target are handed on, so the nested message fields land
                    // on this reward.
                    startObject(jsonReader, RestaurantRewardMessagesReader(jsonReader, target))
                }
                else -> jsonReader.skipValue()
            }
        }
    }
}
