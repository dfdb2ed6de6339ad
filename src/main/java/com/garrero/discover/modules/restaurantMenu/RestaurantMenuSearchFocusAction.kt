/*
 * Reacts to search bar focus changes: hides the leading icon while focused and shows it again on
 * blur, then reports the focus state.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class RestaurantMenuSearchFocusAction(

    private val onSearchBarFocusChange: (Boolean) -> Unit,
    private val showLeadingIcon: MutableState<Boolean>

) : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
        showLeadingIcon.value = !it.isFocused
        onSearchBarFocusChange(it.isFocused)
    }
}
