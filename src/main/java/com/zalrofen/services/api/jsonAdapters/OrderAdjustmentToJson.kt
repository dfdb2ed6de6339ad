/*
 * Writes an OrderAdjustment as key/value pairs into a JsonWriter: id, can_adjust_tip, and tip
 * through the adapter Moshi supplies for TipAdjustment. It emits no object start or end itself.
 * The errors that OrderAdjustmentFromJson reads are not written.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.OrderAdjustment
import com.zalrofen.models.TipAdjustment
import com.zalrofen.services.extensions.setKeyValue
import com.zalrofen.services.extensions.setObject
import com.squareup.moshi.JsonWriter

internal class OrderAdjustmentToJson(
    private val orderAdjustment: OrderAdjustment,
    private val adapter: OrderAdjustmentJsonAdapter
) : (JsonWriter) -> Unit {

    override fun invoke(jsonWriter: JsonWriter) {
        val moshi = adapter.moshi
        with(jsonWriter) {
            setKeyValue("id", orderAdjustment.id)
            setKeyValue("can_adjust_tip", orderAdjustment.canAdjustTip)
            setObject("tip", orderAdjustment.tip, moshi.adapter(TipAdjustment::class.java))
        }
    }
}
