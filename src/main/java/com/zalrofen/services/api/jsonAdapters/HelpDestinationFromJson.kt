/*
 * Fills a HelpDestination in place, one JSON key per call. The current name selects "sms_prefix",
 * "type" or "required_values", and a null read keeps the property's existing value. Any other name
 * has its value skipped so the reader moves on to the next key.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.HelpDestination
import com.zalrofen.services.extensions.name
import com.zalrofen.services.extensions.string
import com.zalrofen.services.extensions.stringArray
import com.squareup.moshi.JsonReader

internal class HelpDestinationFromJson(
    private val destination: HelpDestination
) : (JsonReader) -> Unit {

    override fun invoke(jsonReader: JsonReader) {
        with(destination) {
            when (jsonReader.name) {
                "sms_prefix" -> smsPrefix = jsonReader.string ?: smsPrefix
                "type" -> type = jsonReader.string ?: type
                "required_values" -> requiredValues = jsonReader.stringArray ?: requiredValues
                else -> jsonReader.skipValue()
            }
        }
    }
}
