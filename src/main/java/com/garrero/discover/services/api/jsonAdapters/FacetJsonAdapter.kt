/*
 * Converts a Facet to and from a JSON object carrying action, tag, name, total and a restaurants
 * array. The title property uses the JSON key name in both directions, so a facet written by
 * toJson reads back with the same fields. Restaurant elements go, in both directions, through the
 * adapter Moshi supplies for Restaurant.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.Facet
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class FacetJsonAdapter(val moshi: Moshi) : JsonAdapter<Facet>() {

  override fun toJson(jsonWriter: JsonWriter, value: Facet?) {
    // A null facet writes nothing at all, not even a JSON null.
    if (value != null) {
      // This is set on the caller's writer before any key is written, so null properties are
      // emitted as explicit nulls. The setting is left on after the method returns.
      jsonWriter.serializeNulls = true

      jsonWriter.startObject {
        jsonWriter.setKeyValue("action", value.action)
        jsonWriter.setKeyValue("tag", value.tag)
        jsonWriter.setKeyValue("name", value.title)
        jsonWriter.setKeyValue("total", value.total)

        val restaurantAdapter = moshi.adapter(Restaurant::class.java)
        jsonWriter.setArray("restaurants", value.restaurants, restaurantAdapter)
      }
    }
  }

  override fun fromJson(jsonReader: JsonReader?): Facet {
    val facet = Facet()

    if (jsonReader != null) {
      try {
        jsonReader.startObject {
          // A field whose getter returns null keeps its constructed value. For example, if getInt
          // yields null for total, facet.total stays at its default. Restaurants keeps its default
          // list in the same way.
          when (jsonReader.getName()) {
            "action" -> facet.action = jsonReader.getString() ?: facet.action
            "tag" -> facet.tag = jsonReader.getString() ?: facet.tag
            "name" -> facet.title = jsonReader.getString() ?: facet.title
            "total" -> facet.total = jsonReader.getInt() ?: facet.total
            "restaurants" -> {
              val restaurantAdapter = moshi.adapter(Restaurant::class.java)
              facet.restaurants = jsonReader.getArray<Restaurant>(restaurantAdapter) ?: facet.restaurants
            }
            else -> jsonReader.skipValue()
          }
        }
      } catch (exception: IOException) {
        // IO failures are logged, and the partly read facet is still returned.
        Timber.e(exception)
      }
    }
    return facet
  }
}
