/*
 * Converts TipOption to and from JSON for Moshi. Reading makes an empty option and lets
 * TipOptionFieldReader set its fields while startObject walks the object. Writing builds the
 * object inline from four of the model's properties.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.TipOption
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class TipOptionJsonAdapter(val moshi: Moshi) : JsonAdapter<TipOption>() {

    /**
     * Never returns null: a null reader gives a default TipOption, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): TipOption {
        val option = TipOption()
        try {
            jsonReader?.startObject(TipOptionFieldReader(option, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return option
    }

    override fun toJson(jsonWriter: JsonWriter, value: TipOption?) {
        if (value == null) {
            // A null option is written as JSON null, so an array of options keeps one entry per
            // element.
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject {
            // Every call writes all four keys in this order, using is_current_tip as the JSON name
            // of isCurrentTip.
            it.setKeyValue("id", value.id)
            it.setKeyValue("amount", value.amount)
            it.setKeyValue("rate", value.rate)
            it.setKeyValue("is_current_tip", value.isCurrentTip)
        }
    }
}
