/*
 * Keyboard action that clears focus and then submits the view model's current autocomplete query
 * as though that suggestion had been clicked.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class AutoCompleteDoneAction(
    private val manager: FocusManager,
    private val fragment: SearchFragment,
) : (
    (KeyboardActionScope) -> Unit
) {
    override fun invoke(scope: KeyboardActionScope) {
        manager.clearFocus()
        fragment.viewModel.onAutoCompleteItemClick(fragment.viewModel.autoCompleteQuery.value)
    }
}
