package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.getName
import com.squareup.moshi.JsonReader

/**
 * Steps over every entry in the messages object and never writes to the target.
 */
internal class CustomerRewardsProgressMessagesReader(private val target: CustomerRewardsProgress) : (JsonReader) -> Unit {
  override operator fun invoke(jsonReader: JsonReader) {
    when (jsonReader.getName()) {
      null -> return

      else -> jsonReader.skipValue()
    }
  }
}
