/*
 * Copies one JSON name/value pair into the given ShoppingCartMenuItemCategorySelection on each
 * call, changing it in place. Strings are assigned directly. Numbers and the nested array keep
 * their old value when the reader gives null. Nested modifier_categories are decoded with the
 * category adapter, which in turn decodes selections, so category and selection JSON can nest
 * inside each other to any depth.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getDouble
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class ShoppingCartMenuItemCategorySelectionReadLambda(
    private val selection: ShoppingCartMenuItemCategorySelection,
    private val adapter: ShoppingCartMenuItemCategorySelectionJsonAdapter
) : Function1<JsonReader, Unit> {
    override fun invoke(jsonReader: JsonReader) {
        when (jsonReader.getName()) {
            // No name read: leave the reader as it is
            null -> {}
            "id" -> {
                selection.id = jsonReader.getString()
            }
            "name" -> {
                selection.name = jsonReader.getString()
            }
            "price" -> {
                // When getDouble gives null, the current price stays, so a missing or null price
                // does not wipe a value that is already set.
                selection.price = jsonReader.getDouble() ?: selection.price
            }
            "quantity" -> {
                // The JSON key "quantity" maps to selectedQuantity, and the write lambda uses the
                // same key, so rename both together.
                selection.selectedQuantity = jsonReader.getInt() ?: selection.selectedQuantity
            }
            "modifier_categories" -> {
                selection.modifierCategories = jsonReader.getArray<ShoppingCartMenuItemCategory>(
                    adapter.moshi.adapter(ShoppingCartMenuItemCategory::class.java)
                ) ?: selection.modifierCategories
            }
            else -> jsonReader.skipValue()
        }
    }
}
