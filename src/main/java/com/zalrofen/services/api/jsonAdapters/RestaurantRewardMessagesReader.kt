package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

/**
 * Reads the texts of a reward's "messages" object into the same reward. A null text keeps the
 * value the reward already holds.
 */
internal class RestaurantRewardMessagesReader(private val reader: JsonReader, private val target: RestaurantReward) :
    (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        getName(reader)?.also { name ->
            when (name) {
                "program_description" -> target.programDescription = getString(reader) ?: target.programDescription
                "learn_more_title" -> target.learnMoreTitle = getString(reader) ?: target.learnMoreTitle
                "learn_more_description" -> target.learnMoreDescription = getString(reader) ?: target.learnMoreDescription
                else -> reader.skipValue()
            }
        }
    }
}
