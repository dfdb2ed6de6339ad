/*
 * Converts one cuisine aggregation bucket between JSON and AggregationCuisine: fromJson fills a
 * fresh default object name by name, and toJson writes the same two names, "key" and "doc_count",
 * back out.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.AggregationCuisine
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class AggregationCuisineJsonAdapter(private val moshi: Moshi) : JsonAdapter<AggregationCuisine>() {

    override fun fromJson(jsonReader: JsonReader?): AggregationCuisine {
        val ourReturn = AggregationCuisine()
        try {
            // A null reader yields the default object. Unknown names are skipped so their values
            // are consumed and reading can continue. An IOException mid-object is logged, and the
            // partly filled object is still returned.
            jsonReader?.startObject { reader ->
                when (reader.getName()) {
                    "key" -> ourReturn.name = reader.getString()
                    "doc_count" -> ourReturn.count = reader.getInt()
                    else -> reader.skipValue()
                }
            }
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return ourReturn
    }

    override fun toJson(jsonWriter: JsonWriter, value: AggregationCuisine?) {
        value?.let {
            // serializeNulls stays true on the caller's writer afterwards, so a null name is
            // written as "key": null rather than dropped.
            jsonWriter.serializeNulls = true
            jsonWriter.startObject {
                it.setKeyValue("key", value.name)
                it.setKeyValue("doc_count", value.count)
            }
        }
    }
}
