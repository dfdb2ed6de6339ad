package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/**
 * Keyboard action that clears focus from the restaurant menu search bar
 */
internal class RestaurantMenuSearchDoneAction(

    private val focusManager: FocusManager

) : (KeyboardActionScope) -> Unit {

    /**
     * The scope is ignored. Only focus is cleared, from whichever node holds it.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus()
    }
}
