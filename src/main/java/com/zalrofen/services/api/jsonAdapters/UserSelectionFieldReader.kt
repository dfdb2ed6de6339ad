/*
 * Applies one named field from a JsonReader to a shared UserSelection. The caller invokes it once
 * per name while the parent adapter walks the object, and the parent's Moshi instance decodes
 * modifier categories.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.UserSelection
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class UserSelectionFieldReader(private val selection: UserSelection, private val parentAdapter: UserSelectionJsonAdapter): (JsonReader) -> Unit {
    override fun invoke(jsonReader: JsonReader) {
        // Every field except id falls back to its current value when the read returns null. For
        // example, "quantity": null leaves a quantity of 2 at 2, while "id": null clears id.
        // Unknown names are skipped to keep the reader aligned.
        when (jsonReader.getName()) {
            "id" -> selection.id = jsonReader.getString()
            "selected_size_id" -> selection.selectedSizeId = jsonReader.getString() ?: selection.selectedSizeId
            "modifier_categories" -> selection.modifierCategories = jsonReader.getArray(parentAdapter.moshi.adapter(ShoppingCartMenuItemCategory::class.java)) ?: selection.modifierCategories
            "special_instructions" -> selection.specialInstructions = jsonReader.getString() ?: selection.specialInstructions
            "quantity" -> selection.quantity = jsonReader.getInt() ?: selection.quantity
            "per_item_total" -> selection.perItemTotal = jsonReader.getDouble() ?: selection.perItemTotal
            "item_sum_total" -> selection.itemSumTotal = jsonReader.getDouble() ?: selection.itemSumTotal
            // A missing name leaves the value unread
            null -> {}
            else -> jsonReader.skipValue()
        }
    }
}
