/*
 * Writes the fields of a ShoppingCartMenuItemModifier into the JSON object that is already open on
 * the writer, using the same keys that the modifier read lambda accepts. The quantity key is
 * conditional: it appears only when selectedQuantity is set.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemModifier
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.squareup.moshi.JsonWriter

internal class ShoppingCartMenuItemModifierWriteLambda(
    private val menuItemModifier: ShoppingCartMenuItemModifier,
    private val adapter: ShoppingCartMenuItemModifierJsonAdapter
) : Function1<JsonWriter, Unit> {
    override fun invoke(jsonWriter: JsonWriter) {
        jsonWriter.setKeyValue("id", menuItemModifier.id)

        // When selectedQuantity is null the "quantity" key is left out of the output entirely; id
        // is passed to setKeyValue with no such check.
        menuItemModifier.selectedQuantity?.let {
            jsonWriter.setKeyValue("quantity", menuItemModifier.selectedQuantity)
        }

        jsonWriter.setArray(
            "modifier_categories",
            menuItemModifier.modifierCategories,
            adapter.moshi.adapter(ShoppingCartMenuItemCategory::class.java)
        )
    }
}
