/*
 * Reads one name and value from a JsonReader into a TipOption that the caller owns, so repeated
 * calls build up a single object in place. The Moshi instance exposed by the parent adapter
 * supplies the Error adapter for the errors array.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.Error
import com.zalrofen.models.TipOption
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class TipOptionFieldReader(private val option: TipOption, private val parentAdapter: TipOptionJsonAdapter): (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        // On a null read, the flag, amount and rate keep their earlier values, but id and errors
        // are assigned whatever comes back. Any other name, including a null one, has its value
        // skipped so the reader stays aligned.
        when (jsonReader.getName()) {
            "id" -> option.id = jsonReader.getString()
            "is_current_tip" -> option.isCurrentTip = jsonReader.getBoolean() ?: option.isCurrentTip
            "errors" -> option.errors = jsonReader.getArray(parentAdapter.moshi.adapter(Error::class.java))
            "amount" -> option.amount = jsonReader.getDouble() ?: option.amount
            "rate" -> option.rate = jsonReader.getDouble() ?: option.rate
            else -> jsonReader.skipValue()
        }
    }
}
