/*
 * Builds a RestaurantMarketingConsentItem from a JSON object and writes nothing back. fromJson
 * starts from a default instance and copies each recognized member onto it. The nested
 * label_config object goes to whatever adapter the shared Moshi instance returns for
 * RestaurantMarketingConsentItemDetail.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.RestaurantMarketingConsentItem
import com.zalrofen.models.RestaurantMarketingConsentItemDetail
import com.zalrofen.services.extensions.getBoolean
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

import timber.log.Timber

class RestaurantMarketingConsentItemJsonAdapter(val moshi: Moshi) : JsonAdapter<RestaurantMarketingConsentItem>() {

    override fun fromJson(jsonReader: JsonReader?): RestaurantMarketingConsentItem {
        val consentItem = RestaurantMarketingConsentItem()

        // A null reader skips parsing entirely and the default instance is returned, so the result
        // is never null.
        jsonReader?.let {
            try {
                // Each pass of the block reads one name and consumes exactly its value, and
                // unknown keys are skipped so the reader stays on the next name. A null helper
                // result leaves that field at its current value.
                startObject(it) { reader ->
                    getName(reader)?.let { name ->
                        when (name) {
                            "label" ->
                                consentItem.label = getString(reader) ?: consentItem.label
                            "enabled" ->
                                consentItem.enabled = getBoolean(reader) ?: consentItem.enabled
                            "default_state" ->
                                consentItem.defaultState = getBoolean(reader) ?: consentItem.defaultState
                            "label_config" ->
                                consentItem.labelConfig = getObject(
                                    reader,
                                    moshi.adapter(RestaurantMarketingConsentItemDetail::class.java)
                                ) ?: consentItem.labelConfig
                            else -> reader.skipValue()
                        }
                    }
                }
            } catch (e: IOException) {
                // A read failure is only logged, so the caller gets the item with whatever fields
                // were set before the error.
                Timber.e(e)
            }
        }

        return consentItem
    }

    override fun toJson(jsonWriter: JsonWriter, value: RestaurantMarketingConsentItem?) {
        // Serialization is not supported
    }
}
