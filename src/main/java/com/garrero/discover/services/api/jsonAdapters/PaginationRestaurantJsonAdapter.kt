/*
 * Moshi adapter that turns a paginated restaurant response into a PaginationRestaurant and writes
 * one back out as JSON. Reading starts from a default-constructed PaginationRestaurant and
 * overwrites a field each time its key is read. The restaurants list and the aggregations object
 * are handed to adapters taken from the injected Moshi instance. Writing emits the same seven
 * keys, reusing those nested adapters.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.Aggregation
import com.garrero.discover.models.PaginationRestaurant
import com.zalrofen.models.Restaurant
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.setObject
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class PaginationRestaurantJsonAdapter(val moshi: Moshi) : JsonAdapter<PaginationRestaurant>() {

  override fun fromJson(jsonReader: JsonReader?): PaginationRestaurant {
    val pagination = PaginationRestaurant()

    // A null reader skips parsing entirely, so the caller gets the default-constructed
    // PaginationRestaurant.
    jsonReader?.apply {
      try {
        startObject {
          // Only count and restaurants keep their default when the read yields null; the other
          // five keys take whatever is read, null included. Unknown keys are skipped so reading
          // can continue with the next key.
          when (getName()) {
            "count" -> pagination.count = getInt() ?: pagination.count
            "next" -> pagination.next = getString()
            "previous" -> pagination.previous = getString()
            "total" -> pagination.total = getInt()
            "offset" -> pagination.offset = getInt()
            "restaurants" -> pagination.restaurants = getArray(moshi.adapter(Restaurant::class.java))
                ?: pagination.restaurants
            "aggregations" -> pagination.aggregations = getObject<Aggregation>(moshi.adapter(Aggregation::class.java))
            else -> skipValue()
          }
        }
      } catch (e: IOException) {
        // An IOException is logged and swallowed, so fields read before the failure stay set and a
        // partial object is returned instead of an error.
        Timber.e(e)
      }
    }

    return pagination
  }

  @Throws(IOException::class)
  override fun toJson(jsonWriter: JsonWriter, value: PaginationRestaurant?) {
    // A null value writes nothing, not even an empty object.
    value?.let {
      jsonWriter.apply {
        // Moshi then writes null fields as explicit JSON nulls instead of dropping their keys.
        setSerializeNulls(true)

        startObject { _ ->
          setKeyValue("count", it.count)
          setKeyValue("next", it.next)
          setKeyValue("previous", it.previous)
          setKeyValue("total", it.total)
          setKeyValue("offset", it.offset)
          setArray("restaurants", it.restaurants, moshi.adapter(Restaurant::class.java))
          setObject("aggregations", it.aggregations, moshi.adapter(Aggregation::class.java))
        }
      }
    }
  }

}
