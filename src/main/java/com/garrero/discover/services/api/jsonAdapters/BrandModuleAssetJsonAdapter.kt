/*
 * Reads a single brand module asset, its card type and URL, from a JSON object into a fresh
 * BrandModuleAsset.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.BrandModuleAsset
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class BrandModuleAssetJsonAdapter(private val moshi: Moshi) : JsonAdapter<BrandModuleAsset>() {

    override fun fromJson(jsonReader: JsonReader?): BrandModuleAsset {
        val ourReturn = BrandModuleAsset()
        try {
            // Lenient mode lets the reader accept JSON that strict parsing would reject. The flag
            // is set on the caller's reader and is not restored afterwards.
            jsonReader?.isLenient = true
            // A null string for either name keeps the field's default instead of overwriting it,
            // and other names are skipped.
            jsonReader?.startObject { reader ->
                when (reader.getName()) {
                    "card_type" -> ourReturn.cardType = reader.getString() ?: ourReturn.cardType
                    "url" -> ourReturn.url = reader.getString() ?: ourReturn.url
                    else -> reader.skipValue()
                }
            }
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return ourReturn
    }

    override fun toJson(jsonWriter: JsonWriter, value: BrandModuleAsset?) {
    }

}
