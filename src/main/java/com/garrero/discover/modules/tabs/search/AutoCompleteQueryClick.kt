/*
 * Handles a tap on the query entry: it always clears focus, then sends the state's current model
 * to the view model.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

import com.garrero.library.ui.models.CNAutoCompleteModel

class AutoCompleteQueryClick(
	private val focusManager: FocusManager,
	private val fragment: SearchFragment,
	private val query: MutableState<CNAutoCompleteModel>,
) : () -> Unit {
	override fun invoke() {
		focusManager.clearFocus()
		fragment.viewModel.onAutoCompleteItemClick(query.value)
	}
}
