/*
 * Reads the text and url strings of a RestaurantMarketingConsentLink from a JSON object into a
 * fresh default instance. Other keys are skipped, and nothing is ever written out.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.RestaurantMarketingConsentLink
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

import timber.log.Timber

class RestaurantMarketingConsentLinkJsonAdapter(private val moshi: Moshi) : JsonAdapter<RestaurantMarketingConsentLink>() {

    override fun fromJson(jsonReader: JsonReader?): RestaurantMarketingConsentLink {
        val link = RestaurantMarketingConsentLink()

        // A null reader returns the default link unchanged.
        jsonReader?.let {
            try {
                // Each call handles one member. A null string result keeps the link's current text
                // or url instead of clearing it.
                startObject(it) { reader ->
                    getName(reader)?.let { name ->
                        when (name) {
                            "text" ->
                                link.text = getString(reader) ?: link.text
                            "url" ->
                                link.url = getString(reader) ?: link.url
                            else -> reader.skipValue()
                        }
                    }
                }
            } catch (e: IOException) {
                // On a read error, the link parsed so far is returned after logging.
                Timber.e(e)
            }
        }

        return link
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantMarketingConsentLink?) {
        // Serialization is not supported
    }
}
