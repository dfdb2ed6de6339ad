/*
 * Handles a tap on an autocomplete row, passing its item to the fragment's view model.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.ui.focus.FocusManager

import com.garrero.library.ui.models.CNAutoCompleteModel

class AutoCompleteItemClick(
	private val item: CNAutoCompleteModel,
	private val focusManager: FocusManager,
	private val fragment: SearchFragment,
) : () -> Unit {
	override fun invoke() {
		// Shimmering rows keep focus, but their click is still forwarded.
		if (!item.showShimmer)
			focusManager.clearFocus()

		fragment.viewModel.onAutoCompleteItemClick(item)
	}
}
