/*
 * Moshi adapter that reads a JSON shopping cart as a ReorderShoppingCart and writes only its meta
 * back out. The whole input document is parsed as a ShoppingCart. The cart is then flagged as a
 * reorder, and each of its items gets a new unique id.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.ReorderShoppingCart
import com.zalrofen.models.Meta
import com.zalrofen.models.ShoppingCart
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.setObject
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class ReorderShoppingCartJsonAdapter(val moshi: Moshi) : JsonAdapter<ReorderShoppingCart>() {

  override fun fromJson(jsonReader: JsonReader?): ReorderShoppingCart {
    val reorderedCart = ReorderShoppingCart()

    try {
      // If the reader is null, shoppingCart stays null and the two steps below do nothing.
      reorderedCart.shoppingCart = jsonReader?.getObject(moshi.adapter(ShoppingCart::class.java))

      reorderedCart.shoppingCart?.reorder = true

      reorderedCart.shoppingCart?.items?.let {
        for (item in it) {
          // Ids are regenerated after parsing, so any ids that arrived in the JSON are replaced.
          item.generateUniqueId()
        }
      }
    } catch (e: IOException) {
      // If parsing fails, the exception is only logged and a wrapper with a null cart is still
      // returned.
      Timber.e(e)
    }

    return reorderedCart
  }

  @Throws(IOException::class)
  override fun toJson(jsonWriter: JsonWriter, value: ReorderShoppingCart?) {
    value?.let {
      jsonWriter.apply {
        setSerializeNulls(true)

        startObject { _ ->
          setObject("meta", it.meta, moshi.adapter(Meta::class.java), true)
        }
      }
    }
  }

}
