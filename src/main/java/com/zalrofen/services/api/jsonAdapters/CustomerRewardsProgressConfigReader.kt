/*
 * Copies an object's reward settings into a CustomerRewardsProgress;
 * CustomerRewardsProgressFieldReader hands it the reward_config_data object.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.models.rewards.RewardType
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class CustomerRewardsProgressConfigReader(private val target: CustomerRewardsProgress) : (JsonReader) -> Unit {
	override operator fun invoke(jsonReader: JsonReader) {
		// Each null read keeps the current value, and a reward_type string that names no
		// RewardType also leaves the type unchanged.
		when (jsonReader.getName()) {

			"enabled" -> target.isEnabled = jsonReader.getBoolean() ?: target.isEnabled
			"reward_type" -> target.type = RewardType.findRewardType(jsonReader.getString() ?: "") ?: target.type
			"reward_amount" -> target.amount = jsonReader.getInt() ?: target.amount
			"order_minimum" -> target.orderMin = jsonReader.getInt() ?: target.orderMin
			"order_threshold" -> target.orderThreshold = jsonReader.getInt() ?: target.orderThreshold

			// A null name returns at once, so no value is skipped.
			null -> return

			else -> jsonReader.skipValue()

		}
	}
}
