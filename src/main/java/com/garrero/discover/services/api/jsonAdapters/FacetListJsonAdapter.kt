/*
 * Converts a FacetList to and from a JSON object whose only recognised key is facets. Its array
 * elements are handled by whichever adapter Moshi supplies for Facet.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.Facet
import com.garrero.discover.models.FacetList
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class FacetListJsonAdapter(val moshi: Moshi) : JsonAdapter<FacetList>() {

  override fun toJson(jsonWriter: JsonWriter, value: FacetList?) {
    if (value != null) {
      // Explicit nulls also stay on for the nested facet elements, because they are written
      // through this same writer.
      jsonWriter.serializeNulls = true

      jsonWriter.startObject {
        val adapter = moshi.adapter(Facet::class.java)
        jsonWriter.setArray("facets", value.facets, adapter)
      }
    }
  }

  override fun fromJson(jsonReader: JsonReader?): FacetList {
    val list = FacetList()

    if (jsonReader != null) {
      try {
        jsonReader.startObject {
          when (jsonReader.getName()) {
            "facets" -> {
              val adapter = moshi.adapter(Facet::class.java)
              // A null from getArray leaves the list's constructed facets in place.
              list.facets = jsonReader.getArray<Facet>(adapter) ?: list.facets
            }
            else -> jsonReader.skipValue()
          }
        }
      } catch (exception: IOException) {
        Timber.e(exception)
      }
    }
    // The list is returned even when the reader is null or an IOException stopped parsing, so
    // callers always get a FacetList.
    return list
  }
}
