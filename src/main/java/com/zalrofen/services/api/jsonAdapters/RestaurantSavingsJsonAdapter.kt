package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.RestaurantSavings
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class RestaurantSavingsJsonAdapter(val moshi: Moshi) : JsonAdapter<RestaurantSavings>() {

    /**
     * Never returns null: a null reader gives a default RestaurantSavings, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): RestaurantSavings {
        val savings = RestaurantSavings()
        try {
            jsonReader?.startObject(RestaurantSavingsFieldReader(savings, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return savings
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantSavings?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
