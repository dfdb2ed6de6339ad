/*
 * Converts Warning to and from JSON by way of Moshi's generic value tree. fromJson reads the whole
 * object as a map. toJson rebuilds such a map from the warning's three fields.
 */
package com.zalrofen.services.api.jsonAdapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zalrofen.models.Discount
import com.zalrofen.models.ShoppingCartItem
import com.zalrofen.models.Warning

/** Reads a warning's value as the model its code names (see [Warning]); writes it as it is. */
class WarningJsonAdapter(val moshi: Moshi) : JsonAdapter<Warning>() {

    override fun fromJson(reader: JsonReader): Warning? {
        // A JSON null or any value that is not an object is consumed and yields no warning.
        val fields = reader.readJsonValue() as? Map<*, *> ?: return null
        val value = fields["value"]
        // Code matches only as a JSON string: a numeric code is read as a Double and keeps the raw
        // value. The decoded list is copied into an ArrayList.
        return Warning(fields["code"]?.toString(), fields["message"]?.toString(), when (fields["code"]) {
            "35003" -> moshi.adapter(Discount::class.java).fromJsonValue(value)
            "34006" -> moshi.adapter<List<ShoppingCartItem>>(Types.newParameterizedType(List::class.java,
                ShoppingCartItem::class.java)).fromJsonValue(value)?.let { ArrayList(it) }
            else -> value
        })
    }

    override fun toJson(writer: JsonWriter, value: Warning?) {
        // A null warning passes on as null, and the map adapter writes it as JSON null.
        moshi.adapter(Map::class.java).toJson(writer, value?.let { mapOf("code" to it.code, "message" to it.message, "value" to it.value) })
    }
}
