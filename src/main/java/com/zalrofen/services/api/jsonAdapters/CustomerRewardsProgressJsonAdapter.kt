package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewardsProgress
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class CustomerRewardsProgressJsonAdapter(val moshi: Moshi) : JsonAdapter<CustomerRewardsProgress>() {

    /**
     * Never returns null: a null reader gives a default CustomerRewardsProgress, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): CustomerRewardsProgress {
        val progress = CustomerRewardsProgress()
        try {
            jsonReader?.startObject(CustomerRewardsProgressFieldReader(progress))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return progress
    }

    override fun toJson(jsonWriter: JsonWriter, value: CustomerRewardsProgress?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
