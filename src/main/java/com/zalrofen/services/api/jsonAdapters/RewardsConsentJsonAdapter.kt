/*
 * Converts RewardsConsent to and from JSON for Moshi. Reading makes one empty consent that
 * RewardsConsentFieldReader fills as startObject walks the object. Writing sends an object holding
 * only restaurant_id and opted_in.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RewardsConsent
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class RewardsConsentJsonAdapter(val moshi: Moshi) : JsonAdapter<RewardsConsent>() {

    /**
     * Never returns null: a null reader gives a default RewardsConsent, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): RewardsConsent {
        val consent = RewardsConsent()
        try {
            jsonReader?.startObject(RewardsConsentFieldReader(consent, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return consent
    }

    override fun toJson(jsonWriter: JsonWriter, value: RewardsConsent?) {
        if (value == null) {
            // A null consent becomes JSON null, so a surrounding object or array still gets a
            // value here.
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject {
            // The JSON keys are snake_case while the model's properties are camelCase; this block
            // is where the written names are paired.
            it.setKeyValue("restaurant_id", value.restaurantId)
            it.setKeyValue("opted_in", value.optedIn)
        }
    }
}
