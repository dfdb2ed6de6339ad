package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class ShoppingCartMenuItemCategorySelectionJsonAdapter(val moshi: Moshi) : JsonAdapter<ShoppingCartMenuItemCategorySelection>() {

    /**
     * Never returns null: a null reader gives a default ShoppingCartMenuItemCategorySelection, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): ShoppingCartMenuItemCategorySelection {
        val selection = ShoppingCartMenuItemCategorySelection()
        try {
            jsonReader?.startObject(ShoppingCartMenuItemCategorySelectionReadLambda(selection, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        // Selections come from the server (an order's lines): their nested name is built once
        // here, after the nested selections are read.
        selection.buildNestedModName()
        return selection
    }

    override fun toJson(jsonWriter: JsonWriter, value: ShoppingCartMenuItemCategorySelection?) {
        if (value == null) {
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject(ShoppingCartMenuItemCategorySelectionWriteLambda(value, this))
    }
}
