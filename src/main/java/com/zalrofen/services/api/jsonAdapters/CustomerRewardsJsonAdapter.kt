package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.CustomerRewards
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class CustomerRewardsJsonAdapter(val moshi: Moshi) : JsonAdapter<CustomerRewards>() {

    /**
     * Never returns null: a null reader gives a default CustomerRewards, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): CustomerRewards {
        val customerRewards = CustomerRewards()
        try {
            jsonReader?.startObject(CustomerRewardsFieldReader(customerRewards, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return customerRewards
    }

    override fun toJson(jsonWriter: JsonWriter, value: CustomerRewards?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
