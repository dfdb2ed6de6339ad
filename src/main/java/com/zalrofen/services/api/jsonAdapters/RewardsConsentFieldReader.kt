/*
 * Copies one member of a rewards consent JSON object onto a RewardsConsent per call. The adapter
 * is used only to reach its Moshi instance, which parses the errors array.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class RewardsConsentFieldReader(
    private val target: RewardsConsent,
    private val adapter: RewardsConsentJsonAdapter
) : (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        // opted_in and restaurant_id fall back to their current values on a null result. id and
        // errors take the helper result as is, so null overwrites them.
        getName(jsonReader)?.also { name ->
            when (name) {
                "opted_in" -> target.optedIn = getBoolean(jsonReader) ?: target.optedIn
                "restaurant_id" -> target.restaurantId = getString(jsonReader) ?: target.restaurantId
                "id" -> target.id = getString(jsonReader)
                "errors" -> target.errors = getArray(jsonReader, adapter.moshi.adapter(com.zalrofen.models.Error::class.java))
                else -> jsonReader.skipValue()
            }
        }
    }
}
