/*
 * Keys each item by its data id, or by internalUuid when id is null. The index is ignored.
 */
package com.garrero.discover.modules.tabs.search

import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant

/** Compose: key of items */
internal object RestaurantListItemKey : (Int, CNRestaurantCardModel<Restaurant>) -> Any {
	/**
	 * The fallback still gives a key to items that have no id.
	 */
	override fun invoke(index: Int, item: CNRestaurantCardModel<Restaurant>): Any = item.data.id ?: item.data.internalUuid
}
