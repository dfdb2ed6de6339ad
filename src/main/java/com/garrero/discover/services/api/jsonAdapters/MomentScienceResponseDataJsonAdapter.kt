/*
 * Reads the data object of a response, collecting its offer list and privacy URL into a
 * MomentScienceResponseData. Each entry in the "offers" array is decoded by the adapter that Moshi
 * holds for MomentScienceOffer, and all other keys are skipped. Read errors are logged, and the
 * partly filled data is returned.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.MomentScienceOffer
import com.garrero.discover.models.MomentScienceResponseData
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class MomentScienceResponseDataJsonAdapter(val moshi: Moshi) : JsonAdapter<MomentScienceResponseData>() {

    override fun fromJson(jsonReader: JsonReader?): MomentScienceResponseData {
        val data = MomentScienceResponseData()

        try {
            jsonReader?.startObject {
                when (getName()) {
                    "offers" -> {
                        // The adapter is looked up on this Moshi instance each time the key
                        // appears, so offers are decoded by whatever adapter is registered there
                        // for that type.
                        val momentScienceOfferAdapter = moshi.adapter(MomentScienceOffer::class.java)
                        // If the array read yields null, the model's default list is kept.
                        data.offers = getArray<MomentScienceOffer>(momentScienceOfferAdapter) ?: data.offers
                    }
                    "privacy_url" -> data.privacyPolicy = getString() ?: data.privacyPolicy
                    else -> skipValue()
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        return data
    }

    override fun toJson(jsonWriter: JsonWriter, value: MomentScienceResponseData?) {
    }
}
