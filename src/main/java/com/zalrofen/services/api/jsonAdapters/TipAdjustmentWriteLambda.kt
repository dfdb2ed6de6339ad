/*
 * Writes a TipAdjustment into the JSON object that is already open on the writer, as a description
 * plus the tip_options array.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.TipAdjustment
import com.zalrofen.models.TipOption
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.squareup.moshi.JsonWriter

internal class TipAdjustmentWriteLambda(
    private val tipAdjustment: TipAdjustment,
    private val adapter: TipAdjustmentJsonAdapter
) : Function1<JsonWriter, Unit> {
    override fun invoke(jsonWriter: JsonWriter) {
        // Only description and tip_options are emitted; id and errors, which the reader fills, are
        // not written here.
        jsonWriter.setKeyValue("description", tipAdjustment.description)

        jsonWriter.setArray(
            "tip_options",
            tipAdjustment.tipOptions,
            adapter.moshi.adapter(TipOption::class.java)
        )
    }
}
