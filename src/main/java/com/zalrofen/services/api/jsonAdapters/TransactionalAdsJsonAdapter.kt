/*
 * Reads a JSON object into a new TransactionalAds by mapping the marketplace and direct booleans
 * onto its two show flags, and has no writing side.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.TransactionalAds
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class TransactionalAdsJsonAdapter(private val moshi: Moshi): JsonAdapter<TransactionalAds>() {

    /**
     * A result is always returned. A null reader gives the defaults, and an IOException is logged
     * with Timber while keeping the flags that were already read.
     */
    override fun fromJson(jsonReader: JsonReader?): TransactionalAds {
        val transactionalAds = TransactionalAds()
        try {
            jsonReader?.apply {
                startObject(jsonReader) { jsonReader ->
                    when(jsonReader.getName()) {
                        "marketplace" -> transactionalAds.showForMarketplace = jsonReader.getBoolean() ?: transactionalAds.showForMarketplace
                        "direct" -> transactionalAds.showForOrderDirect = jsonReader.getBoolean() ?: transactionalAds.showForOrderDirect
                        // A missing name leaves the value unread
                        null -> {}
                        else -> jsonReader.skipValue()
                    }
                }
            }
        }
        catch(exception: IOException) {
            Timber.e(exception)
        }
        return transactionalAds
    }

    /**
     * Writes nothing for any value.
     */
    override fun toJson(jsonWriter: JsonWriter, value: TransactionalAds?) {
    }

}
