/*
 * Converts a FeeDescription to and from a JSON object holding "label" and "description" strings,
 * using Moshi's streaming reader and writer through the project's startObject, name, string and
 * setKeyValue helpers. Reading starts from a default FeeDescription and overwrites a field only
 * when its key is present with a non-null string. Any other key has its value skipped so the
 * reader stays aligned.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.rewards.FeeDescription
import com.zalrofen.services.extensions.name
import com.zalrofen.services.extensions.string
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class FeeDescriptionJsonAdapter(
    private val moshi: Moshi
) : JsonAdapter<FeeDescription>() {

    override fun fromJson(jsonReader: JsonReader?): FeeDescription {
        val feeDescription = FeeDescription()
        try {
            jsonReader?.startObject {
                when (it.name) {
                    "label" -> feeDescription.label = it.string ?: feeDescription.label
                    "description" -> feeDescription.description = it.string ?: feeDescription.description
                    null -> Unit
                    else -> it.skipValue()
                }
            }
        } catch (e: IOException) {
            // A read failure is logged, and the partly filled object is still returned.
            Timber.e(e)
        }
        return feeDescription
    }

    override fun toJson(jsonWriter: JsonWriter, value: FeeDescription?) {
        value?.let { feeDescription ->
            jsonWriter.serializeNulls = true
            jsonWriter.startObject {
                it.setKeyValue("label", feeDescription.label)
                it.setKeyValue("description", feeDescription.description)
            }
        }
    }
}
