/*
 * Maps the aggregation object that wraps the cuisine list. Each list element is handed to the
 * adapter Moshi returns for AggregationCuisine, which the factory in this package routes to
 * AggregationCuisineJsonAdapter.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.Aggregation
import com.garrero.discover.models.AggregationCuisine
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class AggregationJsonAdapter(private val moshi: Moshi) : JsonAdapter<Aggregation>() {

    override fun fromJson(jsonReader: JsonReader?): Aggregation {
        val ourReturn = Aggregation()
        try {
            // Only the "cuisines" name is read, and any other name is skipped. If getArray gives
            // null, the list already on the fresh Aggregation is kept instead of being replaced.
            jsonReader?.startObject { reader ->
                when (reader.getName()) {
                    "cuisines" -> ourReturn.cuisines =
                        reader.getArray(moshi.adapter(AggregationCuisine::class.java)) ?: ourReturn.cuisines
                    else -> reader.skipValue()
                }
            }
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return ourReturn
    }

    /**
     * A null value writes nothing at all, not even a JSON null, so the caller's output has no
     * entry for it.
     */
    override fun toJson(jsonWriter: JsonWriter, value: Aggregation?) {
        value?.let {
            jsonWriter.serializeNulls = true
            jsonWriter.startObject {
                // Inside startObject, it is that lambda's own parameter and not the let receiver,
                // which is why the list is read from value. The element adapter is looked up from
                // moshi on each call rather than stored.
                it.setArray(
                    "cuisines",
                    value.cuisines,
                    moshi.adapter(AggregationCuisine::class.java)
                )
            }
        }

    }

}
