package com.garrero.discover.modules.tabs.search

import com.garrero.library.ui.models.CNAutoCompleteModel

// Every item shares the same (null) content type.
class AutoCompleteItemContentType(
	private val items: List<CNAutoCompleteModel>
) : (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		// An out-of-range index still throws, although the result is always null.
		return items[index].let { null }
	}
}
