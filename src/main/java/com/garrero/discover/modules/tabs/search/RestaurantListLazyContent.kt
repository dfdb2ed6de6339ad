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
				// Called from a lambda: the Compose compiler gives a class implementing a composable function
				// type no generic invoke(Object...) bridge, so the list's call through the interface fails.
				itemContent = { RestaurantListItemContent(items, fragment)(this, it) }
			)
		}
	}
}
