/*
 * Converts ShoppingCartMenuItemCategory to and from JSON for Moshi. Both directions hand the work
 * to a lambda object given the model and this adapter. ShoppingCartMenuItemCategoryReadLambda
 * fills a new, empty category as startObject walks the fields, and
 * ShoppingCartMenuItemCategoryWriteLambda writes the fields inside the object that startObject
 * opens.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class ShoppingCartMenuItemCategoryJsonAdapter(val moshi: Moshi) : JsonAdapter<ShoppingCartMenuItemCategory>() {

    /**
     * Never returns null: a null reader gives a default ShoppingCartMenuItemCategory, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): ShoppingCartMenuItemCategory {
        val category = ShoppingCartMenuItemCategory()
        try {
            jsonReader?.startObject(ShoppingCartMenuItemCategoryReadLambda(category, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return category
    }

    override fun toJson(jsonWriter: JsonWriter, value: ShoppingCartMenuItemCategory?) {
        if (value == null) {
            // A null category is written as JSON null, not skipped, so its key or array slot keeps
            // a value.
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject(ShoppingCartMenuItemCategoryWriteLambda(value, this))
    }
}
