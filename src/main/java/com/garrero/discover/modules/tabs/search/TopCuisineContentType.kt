package com.garrero.discover.modules.tabs.search

/** Compose: content type of the item */
private class TopCuisineContentType(
	private val items: List<Any?>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		items[index]
		// Null gives every cuisine grid item one shared content type.
		return null
	}
}
