/*
 * Writes the fields of a ShoppingCartMenuItemCategorySelection into the JSON object that is
 * already open on the writer, in the order id, price, name, quantity, then modifier_categories.
 * The keys match those that ShoppingCartMenuItemCategorySelectionReadLambda accepts, so output
 * from this class can be read back by it.
 */
package com.zalrofen.services.api.jsonAdapters

import com.zalrofen.models.ShoppingCartMenuItemCategory
import com.zalrofen.models.ShoppingCartMenuItemCategorySelection
import com.zalrofen.services.extensions.setArray
import com.zalrofen.services.extensions.setKeyValue
import com.squareup.moshi.JsonWriter

internal class ShoppingCartMenuItemCategorySelectionWriteLambda(
    private val menuItemCategorySelection: ShoppingCartMenuItemCategorySelection,
    private val adapter: ShoppingCartMenuItemCategorySelectionJsonAdapter
) : Function1<JsonWriter, Unit> {
    override fun invoke(jsonWriter: JsonWriter) {
        jsonWriter.setKeyValue("id", menuItemCategorySelection.id)

        jsonWriter.setKeyValue("price", menuItemCategorySelection.price)

        jsonWriter.setKeyValue("name", menuItemCategorySelection.name)

        // selectedQuantity goes out under "quantity", the same key the read lambda maps back to
        // selectedQuantity.
        jsonWriter.setKeyValue("quantity", menuItemCategorySelection.selectedQuantity)

        // Each nested category is written by the category adapter, which writes its own selections
        // through this class again.
        jsonWriter.setArray(
            "modifier_categories",
            menuItemCategorySelection.modifierCategories,
            adapter.moshi.adapter(ShoppingCartMenuItemCategory::class.java)
        )
    }
}
