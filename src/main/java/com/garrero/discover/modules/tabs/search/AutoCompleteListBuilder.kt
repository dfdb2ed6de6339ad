/*
 * Fills the lazy autocomplete list from the view model's current list, with one
 * AutoCompleteItemContent shared by every row.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusManager

import com.garrero.library.ui.models.CNAutoCompleteModel

class AutoCompleteListBuilder(
	private val fragment: SearchFragment,
	private val focusManager: FocusManager,
) : (LazyListScope) -> Unit {
	override fun invoke(scope: LazyListScope) {
		val autoCompleteList: List<CNAutoCompleteModel> = fragment.viewModel.autoCompleteList
		val itemContent = AutoCompleteItemContent(autoCompleteList, fragment, focusManager)

		// Because key is null, rows are tracked by position. count bounds every index passed to
		// the content and content-type lambdas.
		scope.items(
			count = autoCompleteList.size,
			key = null,
			contentType = AutoCompleteItemContentType(autoCompleteList),
			itemContent = { index -> itemContent(this, index) }
		)
	}
}
