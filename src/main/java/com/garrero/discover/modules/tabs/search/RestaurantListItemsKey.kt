/*
 * Turns a key function that takes an index and an item into the index-only key a lazy list
 * expects, by looking up items[index].
 */
package com.garrero.discover.modules.tabs.search

import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant

/** Compose: key of items */
internal class RestaurantListItemsKey(
	private val key: (index: Int, item: @ParameterName(name = "item") CNRestaurantCardModel<Restaurant>) -> Any,
	private val items: List<CNRestaurantCardModel<Restaurant>>
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key(index, items[index])
}
