/*
 * Holds a restaurant card's text, photo and promo flags and availability, plus a payload of type
 * R, as a CNHomeCardModel.
 */
package com.garrero.library.ui.models

data class CNRestaurantCardModel<R>(
	val hasPhotos: Boolean,
	val hasOrderAhead: Boolean,
	val hasPromo: Boolean,
	val promoText: String = "",
	val name: String,
	val cuisineType: String,
	val distance: String,
	val fulfillmentInfo: String,
	val isOpenNow: Boolean,
	val isUnavailable: Boolean,
	val coverPhotoUrl: String? = null,
	val data: R
): CNHomeCardModel()
