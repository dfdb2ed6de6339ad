/*
 * Writes the fields of a ShoppingCartMenuItemCategory into the JSON object that is already open on
 * the writer. The scalars go through setKeyValue. The two lists go through setArray, each with an
 * element adapter from the Moshi instance of the owning adapter. The keys match those that
 * ShoppingCartMenuItemCategoryReadLambda handles, so a category written here reads back field for
 * field.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.squareup.moshi.JsonWriter

/**
 * Writes id, name, modifiers and selections in that order.
 */
internal class ShoppingCartMenuItemCategoryWriteLambda(
    private val menuItemCategory: ShoppingCartMenuItemCategory,
    private val adapter: ShoppingCartMenuItemCategoryJsonAdapter
) : Function1<JsonWriter, Unit> {
    override fun invoke(jsonWriter: JsonWriter) {
        jsonWriter.setKeyValue("id", menuItemCategory.id)

        jsonWriter.setKeyValue("name", menuItemCategory.name)

        // The element adapter is fetched from moshi on every call rather than stored, so it always
        // comes from the Moshi instance the owning adapter holds now.
        jsonWriter.setArray(
            "modifiers",
            menuItemCategory.modifiers,
            adapter.moshi.adapter(ShoppingCartMenuItemModifier::class.java)
        )

        jsonWriter.setArray(
            "selections",
            menuItemCategory.selections,
            adapter.moshi.adapter(ShoppingCartMenuItemCategorySelection::class.java)
        )
    }
}
