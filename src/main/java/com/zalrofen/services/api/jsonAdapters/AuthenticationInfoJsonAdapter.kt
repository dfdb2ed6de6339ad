package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Authentication
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class AuthenticationInfoJsonAdapter(val moshi: Moshi) : JsonAdapter<Authentication.Info>() {

    /**
     * Never returns null: a null reader gives an Info with status UNKNOWN, and an IOException is
     * logged with the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): Authentication.Info {
        val info = Authentication.Info()
        try {
            jsonReader?.let { it.startObject(AuthenticationInfoFieldReader(it, info)) }
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return info
    }

    override fun toJson(jsonWriter: JsonWriter, value: Authentication.Info?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
