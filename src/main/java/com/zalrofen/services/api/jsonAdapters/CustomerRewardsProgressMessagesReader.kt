package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

/**
 * Reads the texts of the messages object into the progress entry passed in. A null text keeps the
 * current value; other entries are stepped over.
 */
internal class CustomerRewardsProgressMessagesReader(private val target: CustomerRewardsProgress) : (JsonReader) -> Unit {
  override operator fun invoke(jsonReader: JsonReader) {
    when (jsonReader.getName()) {
      "rewards_progress_message" -> target.rewardsProgressMessage = jsonReader.getString() ?: target.rewardsProgressMessage
      "learn_more_title" -> target.learnMoreTitle = jsonReader.getString() ?: target.learnMoreTitle
      "learn_more_description" -> target.learnMoreDescription = jsonReader.getString() ?: target.learnMoreDescription

      null -> return

      else -> jsonReader.skipValue()
    }
  }
}
