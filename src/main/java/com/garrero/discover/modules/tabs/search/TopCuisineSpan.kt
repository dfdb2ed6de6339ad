/*
 * Turns a span function that also takes the item into the grid's span form, which takes only a
 * scope and an index, by fetching the item from items.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Compose: span of GridCells */
private class TopCuisineSpan(
	private val span: (LazyGridItemSpanScope, index: Int, item: Any?) -> GridItemSpan,
	private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
	override fun invoke(gridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan =
		span.invoke(gridItemSpanScope, index, items[index])
}
