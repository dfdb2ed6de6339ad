/*
 * Copies one JSON name/value pair into the given TipAdjustment on each call, changing it in place.
 * Id and description are assigned straight from the reader. The errors and tip_options arrays are
 * decoded with element adapters from the Moshi instance of the owning adapter.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Error
import com.zalrofen.models.TipAdjustment
import com.zalrofen.models.TipOption
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class TipAdjustmentReadLambda(
    private val adjustment: TipAdjustment,
    private val adapter: TipAdjustmentJsonAdapter
) : Function1<JsonReader, Unit> {
    override fun invoke(jsonReader: JsonReader) {
        // There is no null branch here: a null name falls through to else and calls skipValue.
        when (jsonReader.getName()) {
            "id" -> adjustment.id = jsonReader.getString()
            "description" -> adjustment.description = jsonReader.getString()
            "errors" -> adjustment.errors = jsonReader.getArray<Error>(
                adapter.moshi.adapter(Error::class.java)
            )
            "tip_options" -> adjustment.tipOptions = jsonReader.getArray<TipOption>(
                adapter.moshi.adapter(TipOption::class.java)
            ) ?: adjustment.tipOptions
            else -> jsonReader.skipValue()
        }
    }
}
