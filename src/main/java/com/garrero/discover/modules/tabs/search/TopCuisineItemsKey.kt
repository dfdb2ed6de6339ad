/*
 * Turns a key function that takes an index and an item into an index-only key, using items[index].
 */
package com.garrero.discover.modules.tabs.search

/** Compose: key of items */
private class TopCuisineItemsKey(
	private val key: (index: Int, item: Any?) -> Any,
	private val items: List<Any?>
) : (Int) -> Any {
	override fun invoke(index: Int): Any = key(index, items[index])
}
