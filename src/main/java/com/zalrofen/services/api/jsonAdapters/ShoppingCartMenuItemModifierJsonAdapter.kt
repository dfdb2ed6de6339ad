/*
 * Converts ShoppingCartMenuItemModifier to and from JSON for Moshi, each way through a lambda
 * object that receives both the model and this adapter. The read lambda fills a freshly made,
 * empty modifier while startObject steps through the fields. The write lambda emits the fields
 * inside the object that startObject opens.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class ShoppingCartMenuItemModifierJsonAdapter(val moshi: Moshi) : JsonAdapter<ShoppingCartMenuItemModifier>() {

    /**
     * Never returns null: a null reader gives a default ShoppingCartMenuItemModifier, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): ShoppingCartMenuItemModifier {
        val modifier = ShoppingCartMenuItemModifier()
        try {
            jsonReader?.startObject(ShoppingCartMenuItemModifierReadLambda(modifier, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return modifier
    }

    override fun toJson(jsonWriter: JsonWriter, value: ShoppingCartMenuItemModifier?) {
        if (value == null) {
            // A null modifier becomes JSON null rather than being dropped, so the enclosing
            // structure keeps its slot.
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject(ShoppingCartMenuItemModifierWriteLambda(value, this))
    }
}
