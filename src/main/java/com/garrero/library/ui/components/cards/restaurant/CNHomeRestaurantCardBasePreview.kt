/*
 * Renders the home restaurant card in device previews with sample data, including a favorite flag,
 * a promotion and a long name.
 */
package com.garrero.library.ui.components.cards.restaurant

import androidx.compose.runtime.Composable
import com.garrero.library.ui.models.CNRestaurantCardModel

@DevicePreviews
@Composable
fun cnHomeRestaurantCardBasePreview()
{
	// The restaurant is closed but can still take orders, which matches the order-ahead hours
	// text, and clicking the card does nothing.
	CNHomeRestaurantCardBase(homeCardModel = CNRestaurantCardModel(
		isOpen = false,
		canOrder = true,
		isFavorite = true,
		promotion = "Promo Available",
		name = "Really Really Long Restaurant Name Example",
		cuisine = "Cuisine",
		distance = "0.0 mi",
		hours = "Order ahead · Opens today at 11:00am",
		suspended = false,
		isSponsored = false,
		uniqueKey = ""
	), onCardClick = {})
}
