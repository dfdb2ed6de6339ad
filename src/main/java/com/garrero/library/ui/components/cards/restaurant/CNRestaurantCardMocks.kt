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
