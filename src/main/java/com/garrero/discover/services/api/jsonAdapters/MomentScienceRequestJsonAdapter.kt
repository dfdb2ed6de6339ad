/*
 * Writes a MomentScienceRequest as a flat JSON object with five keys, and writes nothing for a
 * null request.
 */
package com.garrero.discover.services.api.jsonAdapters

import com.garrero.discover.models.MomentScienceRequest
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MomentScienceRequestJsonAdapter(private val moshi: Moshi) : JsonAdapter<MomentScienceRequest>() {

    override fun fromJson(jsonReader: JsonReader?): MomentScienceRequest {
        return MomentScienceRequest("", "", "", "")
    }

    override fun toJson(jsonWriter: JsonWriter, value: MomentScienceRequest?) {
        value?.let { momentScienceRequest ->
            jsonWriter.apply {
                // This is set before the object opens, so keys whose value is null are written as
                // JSON null instead of being dropped.
                serializeNulls = true

                startObject {
                    setKeyValue("placement", momentScienceRequest.placement)
                    // The JSON key names differ from the model's property names: userAgent goes
                    // out as "ua".
                    setKeyValue("ua", momentScienceRequest.userAgent)
                    setKeyValue("adpx_fp", momentScienceRequest.uniqueDeviceId)
                    // The same device id is sent twice, under this key and under "adpx_fp".
                    setKeyValue("pub_user_id", momentScienceRequest.uniqueDeviceId)
                    setKeyValue("user_id", momentScienceRequest.userID)
                }
            }
        }
    }
}
