/*
 * Decodes one member of a progress entry per call, handing the config and messages objects to
 * their own readers, which write into the same target.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonReader

internal class CustomerRewardsProgressFieldReader(private val target: CustomerRewardsProgress) : (JsonReader) -> Unit {
  override operator fun invoke(jsonReader: JsonReader) {
    when(jsonReader.getName()) {
      "id" -> target.id = jsonReader.getString()
      "num_qualified_orders" -> target.numberOfQualifiedOrders = jsonReader.getInt() ?: target.numberOfQualifiedOrders
      "reward_config_data" -> jsonReader.startObject(CustomerRewardsProgressConfigReader(target))
      "deleted_at" -> target.deletedAt = jsonReader.getString() ?: target.deletedAt
      "messages" -> jsonReader.startObject(CustomerRewardsProgressMessagesReader(target))

      null -> return

      else -> jsonReader.skipValue()
    }
  }
}
