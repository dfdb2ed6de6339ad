/*
 * Fills a POAAdjustment in place, one JSON key per call. It parses "errors" as an array through
 * the Moshi adapter for Error and skips unknown keys.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.POAAdjustment
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.double
import com.zalrofen.services.extensions.name
import com.zalrofen.services.extensions.string
import com.squareup.moshi.JsonReader

internal class POAAdjustmentFromJson(
    private val adjustment: POAAdjustment,
    private val adapter: POAAdjustmentJsonAdapter
) : (JsonReader) -> Unit {

    override fun invoke(jsonReader: JsonReader) {
        val moshi = adapter.moshi
        with(adjustment) {
            // Neither "id" nor "tip" has a fallback, so whatever the read returns replaces the
            // field, unlike readers that keep the old value on null.
            when (jsonReader.name) {
                "id" -> id = jsonReader.string
                "tip" -> tip = jsonReader.double
                "errors" -> errors = jsonReader.getArray(moshi.adapter(Error::class.java))
                else -> jsonReader.skipValue()
            }
        }
    }
}
