package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.DinerFee
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class DinerFeeJsonAdapter(val moshi: Moshi) : JsonAdapter<DinerFee>() {

    /**
     * Never returns null: a null reader gives a default DinerFee, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): DinerFee {
        val dinerFee = DinerFee()
        try {
            jsonReader?.startObject(DinerFeeFieldReader(dinerFee, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return dinerFee
    }

    override fun toJson(jsonWriter: JsonWriter, value: DinerFee?) {
        // Only read from the server: a null keeps the surrounding JSON valid.
        jsonWriter.nullValue()
    }
}
