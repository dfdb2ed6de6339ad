/*
 * Click callback for a restaurant card: when the card is unavailable it first sets a shared shake
 * flag, then it always passes the click on to the caller's handler.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.MutableState
import com.garrero.library.ui.models.CNRestaurantCardModel

private class CardClickHandler(
    private val homeCardModel: CNRestaurantCardModel<*>,
    private val onCardClick: () -> Unit,
    private val shouldShake: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (homeCardModel.isUnavailable) {
            shouldShake.value = true
        }
        onCardClick()
    }
}
