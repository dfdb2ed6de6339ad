/*
 * Fills a CustomerRewards from JSON, one object member per call, with nested progress cards
 * decoded through the adapter's Moshi instance.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

/**
 * The adapter is used only for its Moshi instance, which supplies a CustomerRewardsProgress
 * adapter for the card array.
 */
internal class CustomerRewardsFieldReader(private val target: CustomerRewards, private val adapter: CustomerRewardsJsonAdapter) : (JsonReader) -> Unit {
  override operator fun invoke(jsonReader: JsonReader) {
    when (jsonReader.getName()) {
      "opted_in" -> target.optedIn = jsonReader.getBoolean() ?: target.optedIn
      "restaurant_id" -> target.restaurantId = jsonReader.getString() ?: target.restaurantId
      "restaurant_name" -> target.restaurantName = jsonReader.getString() ?: target.restaurantName
      "restaurant_address" -> target.restaurantAddress = jsonReader.getString() ?: target.restaurantAddress
      "progress_cards" -> target.progressCards = jsonReader.getArray(adapter.moshi.adapter(CustomerRewardsProgress::class.java)) ?: target.progressCards

      // A null name ends the call without consuming a value; for known names, a null value keeps
      // the previous one.
      null -> return

      else -> jsonReader.skipValue()
    }
  }
}
