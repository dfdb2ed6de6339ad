package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.OrderAdjustment
import com.zalrofen.services.extensions.startObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import timber.log.Timber

class OrderAdjustmentJsonAdapter(val moshi: Moshi) : JsonAdapter<OrderAdjustment>() {

    /**
     * Never returns null: a null reader gives a default OrderAdjustment, and an IOException is logged with
     * the fields read before it kept.
     */
    override fun fromJson(jsonReader: JsonReader?): OrderAdjustment {
        val adjustment = OrderAdjustment()
        try {
            jsonReader?.startObject(OrderAdjustmentFromJson(adjustment, this))
        } catch (exception: IOException) {
            Timber.e(exception)
        }
        return adjustment
    }

    override fun toJson(jsonWriter: JsonWriter, value: OrderAdjustment?) {
        if (value == null) {
            jsonWriter.nullValue()
            return
        }
        jsonWriter.startObject(OrderAdjustmentToJson(value, this))
    }
}
