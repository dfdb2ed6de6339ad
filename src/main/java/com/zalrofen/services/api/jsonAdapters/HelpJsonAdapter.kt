package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Help
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class HelpJsonAdapter(val moshi: Moshi) : JsonAdapter<Help>() {

    /**
     * Never returns null: a null reader gives a default Help, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): Help {
        val help = Help()
        try {
            jsonReader?.startObject(HelpFromJson(help, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return help
    }

    override fun toJson(jsonWriter: JsonWriter, value: Help?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
