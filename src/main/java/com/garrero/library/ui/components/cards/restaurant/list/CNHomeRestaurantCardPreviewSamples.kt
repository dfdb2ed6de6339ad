package com.garrero.library.ui.components.cards.restaurant.list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.foundation.layout.Box

/**
 * One sample of the list card previews: the card drawn in the theme, with the theme's small
 * spacing around it.
 */
@Composable
internal fun Preview(content: @Composable () -> Unit) {
    CNTheme {
        Box(modifier = Modifier.padding(CNTheme.dimensions.spacerWidth.s)) { content() }
    }
}

/**
 * A list card sample named as a restaurant's listing reads: a logo means the card shows photos,
 * the categories stand for the cuisine line and the schedule for the fulfillment line. Closed
 * restaurants are shown as order ahead. The card draws no favorite state or logo of its own.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
internal fun CNRestaurantCardModel(
    hasLogo: Boolean,
    isOpen: Boolean,
    hasPromotion: Boolean,
    promotionText: String = "",
    name: String,
    categories: String,
    distance: String,
    schedule: String,
    isAvailable: Boolean,
    isFavorite: Boolean,
    logoUrl: String? = null,
    imageUrl: String,
): CNRestaurantCardModel<String> = CNRestaurantCardModel(
    hasPhotos = hasLogo,
    hasOrderAhead = !isOpen,
    hasPromo = hasPromotion,
    promoText = promotionText,
    name = name,
    cuisineType = categories,
    distance = distance,
    fulfillmentInfo = schedule,
    isOpenNow = isOpen,
    isUnavailable = !isAvailable,
    coverPhotoUrl = imageUrl,
    data = name
)

/** The list card with photo, given the restaurant and what a click does. */
@Composable
internal fun <R : Any> CNHomeRestaurantCardWithPhoto(
    restaurant: CNRestaurantCardModel<R>,
    onClick: () -> Unit,
) = CNHomeRestaurantCardWithPhoto(homeCardModel = restaurant, onCardClick = onClick)

/** The list card without photo, given the restaurant and what a click does. */
@Composable
internal fun <R : Any> CNHomeRestaurantCardWithoutPhoto(
    restaurant: CNRestaurantCardModel<R>,
    onClick: () -> Unit,
) = CNHomeRestaurantCardWithoutPhoto(homeCardModel = restaurant, onCardClick = onClick)
