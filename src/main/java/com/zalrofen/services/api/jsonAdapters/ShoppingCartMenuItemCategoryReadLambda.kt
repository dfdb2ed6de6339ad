/*
 * Copies one name/value pair of a JSON object into the given ShoppingCartMenuItemCategory each
 * time it is invoked, changing that category in place. It reads the name, then picks a branch. Id
 * and name are assigned straight from the reader. The modifier and selection arrays are decoded
 * with element adapters that it gets from the Moshi instance of the owning adapter. For an unknown
 * name the value is skipped, so the reader stays lined up for the next pair.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.getArray
import com.zalrofen.services.extensions.getName
import com.zalrofen.services.extensions.getString
import com.squareup.moshi.JsonReader

internal class ShoppingCartMenuItemCategoryReadLambda(
    private val category: ShoppingCartMenuItemCategory,
    private val adapter: ShoppingCartMenuItemCategoryJsonAdapter
) : Function1<JsonReader, Unit> {
    override fun invoke(jsonReader: JsonReader) {
        when (jsonReader.getName()) {
            // No name read: leave the reader as it is
            null -> {}
            "id" -> {
                category.id = jsonReader.getString()
            }
            "name" -> {
                category.name = jsonReader.getString()
            }
            "modifiers" -> {
                // When getArray gives null, the elvis keeps the current list rather than clearing
                // it, and selections below follows the same rule.
                category.modifiers = jsonReader.getArray<ShoppingCartMenuItemModifier>(
                    adapter.moshi.adapter(ShoppingCartMenuItemModifier::class.java)
                ) ?: category.modifiers
            }
            "selections" -> {
                category.selections = jsonReader.getArray<ShoppingCartMenuItemCategorySelection>(
                    adapter.moshi.adapter(ShoppingCartMenuItemCategorySelection::class.java)
                ) ?: category.selections
            }
            else -> jsonReader.skipValue()
        }
    }
}
