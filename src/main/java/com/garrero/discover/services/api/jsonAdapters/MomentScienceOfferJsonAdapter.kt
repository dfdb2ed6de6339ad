/*
 * Reads one offer object from JSON into a MomentScienceOffer, filling fields by key name and
 * keeping the model's defaults where a key is absent or its value reads as null. The nested
 * "beacons" object is read in place to fill the close and no-thanks URLs. An IOException while
 * reading is logged, and the offer built so far is returned, so callers get a partly filled object
 * rather than an exception.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.MomentScienceOffer
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class MomentScienceOfferJsonAdapter(private val moshi: Moshi) : JsonAdapter<MomentScienceOffer>() {

    override fun fromJson(jsonReader: JsonReader?): MomentScienceOffer {
        // Starts from the model's defaults; with a null reader nothing is read and this object is
        // returned unchanged.
        val offer = MomentScienceOffer()

        try {
            jsonReader?.startObject {
                when (getName()) {
                    "click_url" -> offer.clickURL = getString() ?: offer.clickURL
                    "description" -> offer.description = getString() ?: offer.description
                    "adv_pixel_url" -> offer.advPixelUrl = getString() ?: offer.advPixelUrl
                    "cta_no" -> offer.ctaNo = getString() ?: offer.ctaNo
                    "terms_and_conditions" -> offer.termsAndConditions = getString()
                    "beacons" -> {
                        startObject {
                            when (getName()) {
                                "close" -> offer.beaconCloseURL = getString() ?: offer.beaconCloseURL
                                "no_thanks_click" -> offer.beaconNoThanksURL = getString() ?: offer.beaconNoThanksURL
                                else -> null
                            }
                        }
                    }
                    "id" -> offer.id = getString() ?: offer.id
                    "pixel" -> offer.pixelUrl = getString() ?: offer.pixelUrl
                    "title" -> offer.title = getString() ?: offer.title
                    "cta_yes" -> offer.ctaYes = getString() ?: offer.ctaYes
                    "campaign_id" -> offer.campaignId = getString() ?: offer.campaignId
                    else -> skipValue()
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        return offer
    }

    override fun toJson(jsonWriter: JsonWriter, value: MomentScienceOffer?) {
    }
}
