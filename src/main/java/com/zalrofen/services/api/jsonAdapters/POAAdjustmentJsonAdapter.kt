/*
 * Converts POAAdjustment to and from JSON for Moshi. Reading makes one empty model and lets
 * POAAdjustmentFromJson fill it field by field as startObject walks the object. Writing emits an
 * object with only the id and tip keys, so no other property of the model is sent.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.POAAdjustment
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class POAAdjustmentJsonAdapter(val moshi: Moshi) : JsonAdapter<POAAdjustment>() {

    /**
     * Never returns null: a null reader gives a default POAAdjustment, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): POAAdjustment {
        val adjustment = POAAdjustment()
        try {
            jsonReader?.startObject(POAAdjustmentFromJson(adjustment, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return adjustment
    }

    override fun toJson(jsonWriter: JsonWriter, value: POAAdjustment?) {
        if (value == null) {
            // A null model is written as JSON null rather than left out, so the enclosing key or
            // array slot stays valid.
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject {
            it.setKeyValue("id", value.id)
            it.setKeyValue("tip", value.tip)
        }
    }
}
