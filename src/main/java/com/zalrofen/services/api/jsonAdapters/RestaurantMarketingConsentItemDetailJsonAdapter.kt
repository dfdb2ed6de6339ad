/*
 * Reads a RestaurantMarketingConsentItemDetail from a JSON object by filling a default instance.
 * "text_template" is read as a string, and "link" is read as a nested
 * RestaurantMarketingConsentLink parsed through Moshi. Each field keeps its default when its key
 * is missing or its value reads as null, and unknown keys are skipped. Serialization is one-way:
 * toJson writes nothing.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.RestaurantMarketingConsentItemDetail
import com.zalrofen.models.RestaurantMarketingConsentLink
import com.zalrofen.services.extensions.name
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.string
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class RestaurantMarketingConsentItemDetailJsonAdapter(
    private val moshi: Moshi
) : JsonAdapter<RestaurantMarketingConsentItemDetail>() {

    override fun fromJson(jsonReader: JsonReader?): RestaurantMarketingConsentItemDetail {
        val restaurantMarketingConsentItemDetail = RestaurantMarketingConsentItemDetail()
        try {
            // If the reader is null, the untouched default instance is returned.
            jsonReader?.startObject {
                when (it.name) {
                    "text_template" -> {
                        restaurantMarketingConsentItemDetail.textTemplate =
                            it.string ?: restaurantMarketingConsentItemDetail.textTemplate
                    }
                    "link" -> {
                        val linkAdapter = moshi.adapter(RestaurantMarketingConsentLink::class.java)

                        restaurantMarketingConsentItemDetail.link =
                            it.getObject(linkAdapter) ?: restaurantMarketingConsentItemDetail.link
                    }
                    null -> Unit
                    else -> it.skipValue()
                }

            }
        } catch (e: IOException) {
            // An IOException is logged rather than rethrown, so callers get whatever fields were
            // read before the failure.
            Timber.e(e)
        }
        return restaurantMarketingConsentItemDetail
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantMarketingConsentItemDetail?) {
        // Intentionally writes nothing.
    }
}
