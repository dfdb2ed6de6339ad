package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.RestaurantReward
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class RestaurantRewardJsonAdapter(val moshi: Moshi) : JsonAdapter<RestaurantReward>() {

    /**
     * Never returns null: a null reader gives a default RestaurantReward, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): RestaurantReward {
        val reward = RestaurantReward()
        try {
            jsonReader?.startObject(RestaurantRewardFieldReader(reward))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return reward
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantReward?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
