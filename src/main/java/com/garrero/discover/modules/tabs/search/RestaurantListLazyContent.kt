package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListScope

/** Compose: List */
internal class RestaurantListLazyContent(
	private val fragment: SearchFragment
) : (LazyListScope) -> Unit {
	override fun invoke(scope: LazyListScope) {
		// The list is read once, so count, keys, content types and rows all index the same
		// snapshot.
		fragment.viewModel.restaurantList.let { items ->
			scope.items(
				count = items.size,
				key = RestaurantListItemsKey(RestaurantListItemKey, items),
				contentType = RestaurantListContentType(items),
				itemContent = RestaurantListItemContent(items, fragment)
			)
		}
	}
}
