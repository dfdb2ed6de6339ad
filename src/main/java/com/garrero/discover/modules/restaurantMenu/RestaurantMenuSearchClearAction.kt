package com.garrero.discover.modules.restaurantMenu

import androidx.compose.runtime.MutableState

/**
 * Shows the leading icon of the restaurant menu search bar again
 */
internal class RestaurantMenuSearchClearAction(

    private val showLeadingIcon: MutableState<Boolean>

) : () -> Unit {

    /**
     * Always sets true, even while the search bar still has focus.
     */
    override fun invoke() {
        showLeadingIcon.value = true
    }
}
