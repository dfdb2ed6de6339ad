/*
 * Turns a cuisine type and click callback into a list item that draws a cuisine card.
 */
package com.garrero.library.ui.models

import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.cards.cuisine.CNCardCuisine
import com.garrero.library.ui.components.list.BoundedListItem

data class CNCuisineModel(
    val cuisineType: CuisineType,
    val onCuisineClick: (index: Int) -> Unit
): BoundedListItem() {
    /**
     * Taken from the data-class hash of both fields, so equal models share one key.
     */
    override val key: String get() = hashCode().toString()

    @Composable
    override fun ProvideComposable(index: Int) {
        CNCardCuisine(cuisineType = cuisineType, onClick = { onCuisineClick(index) })
    }
}
