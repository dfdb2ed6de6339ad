/*
 * Decodes one member of a diner fee object per call, reading errors as an array through the
 * adapter's Moshi instance.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.DinerFee
import com.zalrofen.models.Error
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class DinerFeeFieldReader(private val target: DinerFee, private val adapter: DinerFeeJsonAdapter) : (JsonReader) -> Unit {
  override operator fun invoke(jsonReader: JsonReader) {
    when (jsonReader.getName()) {
      "id" -> target.id = jsonReader.getString()
      "amount" -> target.amount = jsonReader.getDouble()
      "label" -> target.label = jsonReader.getString()
      "description" -> target.description = jsonReader.getString()
      "errors" -> target.errors = jsonReader.getArray(adapter.moshi.adapter(Error::class.java))

      // A null name returns without skipping a value.
      null -> return

      else -> jsonReader.skipValue()
    }
  }
}
