package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.HelpDestination
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class HelpDestinationJsonAdapter(val moshi: Moshi) : JsonAdapter<HelpDestination>() {

    /**
     * Never returns null: a null reader gives a default HelpDestination, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): HelpDestination {
        val destination = HelpDestination()
        try {
            jsonReader?.startObject(HelpDestinationFromJson(destination))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return destination
    }

    override fun toJson(jsonWriter: JsonWriter, value: HelpDestination?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
