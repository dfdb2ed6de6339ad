package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.TipAdjustment
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class TipAdjustmentJsonAdapter(val moshi: Moshi) : JsonAdapter<TipAdjustment>() {

    /**
     * Never returns null: a null reader gives a default TipAdjustment, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): TipAdjustment {
        val adjustment = TipAdjustment()
        try {
            jsonReader?.startObject(TipAdjustmentReadLambda(adjustment, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return adjustment
    }

    override fun toJson(jsonWriter: JsonWriter, value: TipAdjustment?) {
        if (value == null) {
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject(TipAdjustmentWriteLambda(value, this))
    }
}
