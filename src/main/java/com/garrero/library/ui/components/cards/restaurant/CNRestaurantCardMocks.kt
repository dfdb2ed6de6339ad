package com.garrero.library.ui.components.cards.restaurant

import com.garrero.library.ui.models.CNRestaurantCardModel

/**
 * A sample restaurant for the card previews; data holds the location id. The opening text, when
 * given, stands in for the cuisine line and the rating follows the distance.
 */
internal fun mockRestaurantCardModel(
    hasPhoto: Boolean = false,
    isOpen: Boolean = true,
    name: String = "Restaurant Name",
    locationId: Int = 1,
    openText: String = "",
    rating: String = "",
    ratingCount: String = "",
    prepText: String = "20-30 min",
): CNRestaurantCardModel<Int> = CNRestaurantCardModel(
    hasPhotos = hasPhoto,
    hasOrderAhead = !isOpen,
    hasPromo = false,
    name = name,
    cuisineType = openText.ifEmpty { "Burgers" },
    distance = listOf("1.2 mi", rating, ratingCount).filter { it.isNotEmpty() }.joinToString(" · "),
    fulfillmentInfo = prepText,
    isOpenNow = isOpen,
    isUnavailable = false,
    data = locationId
)

/**
 * The base card preview's sample, named as a restaurant's listing reads: orderable while closed
 * is order ahead, a promotion shows its tag, a suspended restaurant is unavailable and the unique
 * key is the payload. The card draws no favorite or sponsored state.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
internal fun CNRestaurantCardModel(
    isOpen: Boolean,
    canOrder: Boolean,
    isFavorite: Boolean,
    promotion: String?,
    name: String,
    cuisine: String,
    distance: String,
    hours: String,
    suspended: Boolean,
    isSponsored: Boolean,
    uniqueKey: String,
): CNRestaurantCardModel<String> = CNRestaurantCardModel(
    hasPhotos = false,
    hasOrderAhead = canOrder && !isOpen,
    hasPromo = promotion != null,
    promoText = promotion.orEmpty(),
    name = name,
    cuisineType = cuisine,
    distance = distance,
    fulfillmentInfo = hours,
    isOpenNow = isOpen,
    isUnavailable = suspended,
    data = uniqueKey
)
