/*
 * Copies one JSON name/value pair into the given ShoppingCartMenuItemModifier on each call,
 * changing it in place. Only three names are mapped: id, quantity and modifier_categories.
 * Everything else is skipped, so the reader stays positioned on the next name. The nested
 * categories use the category adapter, which can reach modifiers again.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getInt
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class ShoppingCartMenuItemModifierReadLambda(
    private val modifier: ShoppingCartMenuItemModifier,
    private val adapter: ShoppingCartMenuItemModifierJsonAdapter
) : Function1<JsonReader, Unit> {
    override fun invoke(jsonReader: JsonReader) {
        when (jsonReader.getName()) {
            // No name read: leave the reader as it is
            null -> {}
            "id" -> {
                modifier.id = jsonReader.getString()
            }
            "quantity" -> {
                // The JSON key "quantity" fills selectedQuantity, and a null from getInt keeps the
                // current value.
                modifier.selectedQuantity = jsonReader.getInt() ?: modifier.selectedQuantity
            }
            "modifier_categories" -> {
                // A null array leaves modifierCategories unchanged instead of clearing it.
                modifier.modifierCategories = jsonReader.getArray<ShoppingCartMenuItemCategory>(
                    adapter.moshi.adapter(ShoppingCartMenuItemCategory::class.java)
                ) ?: modifier.modifierCategories
            }
            else -> jsonReader.skipValue()
        }
    }
}
