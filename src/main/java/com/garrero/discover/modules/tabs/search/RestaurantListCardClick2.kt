/*
 * Forwards a click on a restaurant card without photos to the fragment's view model, with the card
 * model and its list index.
 */
package com.garrero.discover.modules.tabs.search

import com.garrero.library.ui.models.CNRestaurantCardModel
import com.zalrofen.models.Restaurant

/** Compose: card click handler */
internal class RestaurantListCardClick2(
	private val fragment: SearchFragment,
	private val item: CNRestaurantCardModel<Restaurant>,
	private val index: Int
) : () -> Unit {
	/**
	 * viewModel is read when the click happens, not when the handler is built.
	 */
	override fun invoke() = fragment.viewModel.onRestaurantCardClick(item, index)
}
