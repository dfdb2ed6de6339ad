/*
 * Writes each UserSelection field as a key in the current JSON object, using the same names
 * UserSelectionFieldReader reads, and serializes modifier categories through an adapter from the
 * parent's Moshi.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.UserSelection
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.squareup.moshi.JsonWriter

internal class UserSelectionFieldWriter(private val userSelection: UserSelection, private val parentAdapter: UserSelectionJsonAdapter): (JsonWriter) -> Unit {
    /**
     * Emits keys only, so the caller must already have begun the enclosing object and must end it
     * afterwards.
     */
    override fun invoke(jsonWriter: JsonWriter) {
        jsonWriter.setKeyValue("id", userSelection.id)
        jsonWriter.setKeyValue("selected_size_id", userSelection.selectedSizeId)
        // A ShoppingCartMenuItemCategory adapter is requested from Moshi on every invocation.
        jsonWriter.setArray(key = "modifier_categories", items = userSelection.modifierCategories, jsonAdapter = parentAdapter.moshi.adapter(ShoppingCartMenuItemCategory::class.java))
        jsonWriter.setKeyValue("special_instructions", userSelection.specialInstructions)
        jsonWriter.setKeyValue("quantity", userSelection.quantity)
        jsonWriter.setKeyValue("per_item_total", userSelection.perItemTotal)
        jsonWriter.setKeyValue("item_sum_total", userSelection.itemSumTotal)
    }
}
