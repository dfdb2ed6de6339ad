package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RewardsList
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class RewardsListJsonAdapter(val moshi: Moshi) : JsonAdapter<RewardsList>() {

    /**
     * Never returns null: a null reader gives a default RewardsList, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): RewardsList {
        val rewardsList = RewardsList()
        try {
            jsonReader?.startObject(RewardsListFieldReader(rewardsList, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return rewardsList
    }

    override fun toJson(jsonWriter: JsonWriter, value: RewardsList?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
