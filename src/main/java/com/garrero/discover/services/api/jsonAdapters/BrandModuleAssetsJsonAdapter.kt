/*
 * Reads a wrapper holding a list of brand module assets from JSON. Each element of "assets" goes
 * to the adapter Moshi supplies for BrandModuleAsset, which the factory in this package maps to
 * BrandModuleAssetJsonAdapter.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.BrandModuleAsset
import com.garrero.discover.models.BrandModuleAssets
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import timber.log.Timber
import java.io.IOException

class BrandModuleAssetsJsonAdapter(private val moshi: Moshi) : JsonAdapter<BrandModuleAssets>() {

    override fun fromJson(jsonReader: JsonReader?): BrandModuleAssets {
        val ourReturn = BrandModuleAssets()
        try {
            // Lenient parsing is switched on for the caller's reader and left on after this method
            // returns.
            jsonReader?.isLenient = true
            jsonReader?.startObject { reader ->
                when (reader.getName()) {
                    "assets" -> ourReturn.assets =
                        reader.getArray(moshi.adapter(BrandModuleAsset::class.java)) ?: ourReturn.assets
                    else -> reader.skipValue()
                }
            }
        } catch (exception: IOException) {
            // Only IOException is caught: it is logged, and the wrapper is returned with whatever
            // assets value it held at that point, possibly the default one.
            Timber.e(exception)
        }
        return ourReturn
    }

    override fun toJson(jsonWriter: JsonWriter, value: BrandModuleAssets?) {}

}
