/*
 * Fills an OrderAdjustment in place, one JSON key per call, taking Moshi from the owning
 * OrderAdjustmentJsonAdapter. Moshi parses the nested "tip" object and the "errors" array of
 * Error. Unknown keys are skipped to keep the reader aligned.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.OrderAdjustment
import com.zalrofen.models.TipAdjustment
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.boolean
import com.zalrofen.services.extensions.name
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.string
import com.squareup.moshi.JsonReader

internal class OrderAdjustmentFromJson(
    private val adjustment: OrderAdjustment,
    private val adapter: OrderAdjustmentJsonAdapter
) : (JsonReader) -> Unit {

    override fun invoke(jsonReader: JsonReader) {
        val moshi = adapter.moshi
        with(adjustment) {
            // "id" has no fallback, so a null read replaces an earlier id, whereas a null
            // "can_adjust_tip" keeps the current flag.
            when (jsonReader.name) {
                "id" -> id = jsonReader.string
                "can_adjust_tip" -> canAdjustTip = jsonReader.boolean ?: canAdjustTip
                "tip" -> tip = jsonReader.getObject(moshi.adapter(TipAdjustment::class.java))
                "errors" -> errors = jsonReader.getArray(moshi.adapter(Error::class.java))
                else -> jsonReader.skipValue()
            }
        }
    }
}
