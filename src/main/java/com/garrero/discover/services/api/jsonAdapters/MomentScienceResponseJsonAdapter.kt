/*
 * Decodes a top-level response. It reads only the "data" key, hands that object to the adapter
 * Moshi resolves for MomentScienceResponseData, and skips everything else. Together with the data
 * and offer adapters, this forms a chain from response to data to offers. An IOException is
 * logged, and the response is returned with whatever was read.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.MomentScienceResponse
import com.garrero.discover.models.MomentScienceResponseData
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getObject
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class MomentScienceResponseJsonAdapter(val moshi: Moshi) : JsonAdapter<MomentScienceResponse>() {

    override fun fromJson(jsonReader: JsonReader?): MomentScienceResponse {
        // With a null reader, this default response is returned without any reading.
        val response = MomentScienceResponse()

        try {
            jsonReader?.startObject {
                when (getName()) {
                    "data" -> {
                        val momentScienceResponseDataAdapter = moshi.adapter(MomentScienceResponseData::class.java)
                        // If the nested read yields null, the model's default data is kept.
                        response.data = getObject(momentScienceResponseDataAdapter) ?: response.data
                    }
                    else -> skipValue()
                }
            }
        } catch (e: IOException) {
            Timber.e(e)
        }

        return response
    }

    override fun toJson(jsonWriter: JsonWriter, value: MomentScienceResponse?) {
    }


}
