/*
 * Gives each restaurant list item a content type, and that type is always null.
 */
package com.garrero.discover.modules.tabs.search

import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant

/** Compose: content type of the item */
internal class RestaurantListContentType(
	private val items: List<CNRestaurantCardModel<Restaurant>>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		// Indexing throws for an index outside the list's bounds before null is returned.
		items[index]
		// A null type puts all rows in the same content type.
		return null
	}
}
