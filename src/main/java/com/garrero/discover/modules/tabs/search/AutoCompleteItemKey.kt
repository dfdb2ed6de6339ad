package com.garrero.discover.modules.tabs.search

import com.garrero.library.ui.models.CNAutoCompleteModel

/**
 * Maps an item index to the key produced for that index and its item.
 */
class AutoCompleteItemKey(
	private val key: (Int, CNAutoCompleteModel) -> Any,
	private val items: List<CNAutoCompleteModel>
) : (Int) -> Any {
	override fun invoke(index: Int): Any {
		// Throws IndexOutOfBoundsException for an index outside items; indices should stay below
		// its size.
		return key(index, items[index])
	}
}
