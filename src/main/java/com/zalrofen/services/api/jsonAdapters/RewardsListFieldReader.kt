/*
 * Reads only the rewards array of a rewards list JSON object into the target and skips every other
 * key.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.squareup.moshi.JsonReader

internal class RewardsListFieldReader(private val target: RewardsList, private val adapter: RewardsListJsonAdapter) :
    (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        getName(jsonReader)?.also { name ->
            when (name) {
                "rewards" -> {
                    // Each element goes through Moshi's CustomerRewards adapter. If the array
                    // yields null, the target's existing list is kept.
                    target.rewards = getArray(jsonReader, adapter.moshi.adapter(CustomerRewards::class.java)) ?: target.rewards
                }
                else -> jsonReader.skipValue()
            }
        }
    }
}
