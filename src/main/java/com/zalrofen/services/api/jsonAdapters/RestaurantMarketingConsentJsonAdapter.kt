/*
 * Parses a RestaurantMarketingConsent from a JSON object and never serializes one. Parsing starts
 * from a default instance and fills in the top-level enabled flag. The email and sms objects are
 * each parsed by whatever adapter the shared Moshi instance returns for
 * RestaurantMarketingConsentItem.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.RestaurantMarketingConsent
import com.zalrofen.models.RestaurantMarketingConsentItem
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

import timber.log.Timber

class RestaurantMarketingConsentJsonAdapter(val moshi: Moshi) : JsonAdapter<RestaurantMarketingConsent>() {

    override fun fromJson(jsonReader: JsonReader?): RestaurantMarketingConsent {
        val marketingConsent = RestaurantMarketingConsent()

        // With a null reader the untouched default instance is returned instead of null.
        jsonReader?.let {
            try {
                // Each pass of the block handles one name and its value, and unrecognized keys are
                // skipped to keep the reader aligned. When a helper yields null, the field keeps
                // its earlier value. For example, if sms cannot be read as an object, the default
                // sms entry stays in place.
                startObject(it) { reader ->
                    getName(reader)?.let { name ->
                        when (name) {
                            "enabled" ->
                                marketingConsent.enabled = getBoolean(reader) ?: marketingConsent.enabled
                            "email" ->
                                marketingConsent.email = getObject(
                                    reader,
                                    moshi.adapter(RestaurantMarketingConsentItem::class.java)
                                ) ?: marketingConsent.email
                            "sms" ->
                                marketingConsent.sms = getObject(
                                    reader,
                                    moshi.adapter(RestaurantMarketingConsentItem::class.java)
                                ) ?: marketingConsent.sms
                            else -> reader.skipValue()
                        }
                    }
                }
            } catch (e: IOException) {
                // Errors are logged and swallowed, so a partly filled consent object is returned
                // rather than an exception.
                Timber.e(e)
            }
        }

        return marketingConsent
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantMarketingConsent?) {
        // Serialization is not supported
    }
}
