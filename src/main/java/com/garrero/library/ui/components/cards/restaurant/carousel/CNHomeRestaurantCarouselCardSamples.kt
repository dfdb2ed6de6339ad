package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNRestaurantCardModel

/**
 * A carousel card sample named as a restaurant's listing reads: the order-ahead and promo flags,
 * the open status as the fulfillment line and the banner as the cover photo (a sample without a
 * banner has no photos). A closed restaurant is unavailable; the card draws no logo.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
internal fun CNRestaurantCardModel(
    isPromoVisible: Boolean,
    isOrderAheadVisible: Boolean,
    isPromoAvailable: Boolean,
    promoText: String = "",
    name: String,
    cuisine: String,
    distance: String,
    openStatus: String,
    isOpen: Boolean,
    isClosed: Boolean,
    bannerUrl: String? = null,
    logoUrl: String,
): CNRestaurantCardModel<String> = CNRestaurantCardModel(
    hasPhotos = bannerUrl != null,
    hasOrderAhead = isOrderAheadVisible,
    hasPromo = isPromoAvailable,
    promoText = promoText,
    name = name,
    cuisineType = cuisine,
    distance = distance,
    fulfillmentInfo = openStatus,
    isOpenNow = isOpen,
    isUnavailable = isClosed,
    coverPhotoUrl = bannerUrl,
    data = name
)

/** The carousel card with photos, given the restaurant as [data] and what a click does. */
@Composable
internal fun <R> CNHomeRestaurantCarouselCardWithPhotos(
    data: CNRestaurantCardModel<R>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNHomeRestaurantCarouselCardWithPhotos(
    modifier = modifier,
    homeCardModel = data,
    onCardClick = onClick
)

/** The carousel card without photo, given the restaurant as [data] and what a click does. */
@Composable
internal fun <R : Any> CNHomeRestaurantCarouselCardWithoutPhoto(
    data: CNRestaurantCardModel<R>,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNHomeRestaurantCarouselCardWithoutPhoto(
    modifier = modifier,
    homeCardModel = data,
    onCardClick = onClick
)

/**
 * The carousel card with photos as the app's lists call it: the restaurant as [model] and what a
 * click does.
 */
@Composable
fun <R> CNHomeRestaurantCarouselCardWithPhotos(
    model: CNRestaurantCardModel<R>,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = CNHomeRestaurantCarouselCardWithPhotos(
    modifier = modifier,
    homeCardModel = model,
    onCardClick = onClick
)
