/*
 * Fills one member of a RestaurantSavings per call from a JSON object. The adapter is used only to
 * reach its Moshi instance, which parses the errors array into Error objects.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.RestaurantSavings
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class RestaurantSavingsFieldReader(
    private val target: RestaurantSavings,
    private val adapter: RestaurantSavingsJsonAdapter
) : (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        // Unlike dollar_amount and description, id and errors are assigned directly. A null helper
        // result therefore replaces any previous value with null instead of keeping it.
        getName(jsonReader)?.also { name ->
            when (name) {
                "id" -> target.id = getString(jsonReader)
                "dollar_amount" -> target.dollarAmount = getDouble(jsonReader) ?: target.dollarAmount
                "description" -> target.description = getString(jsonReader) ?: target.description
                "errors" -> target.errors = getArray(jsonReader, adapter.moshi.adapter(com.zalrofen.models.Error::class.java))
                else -> jsonReader.skipValue()
            }
        }
    }
}
