package com.garrero.library.ui.components.carousels

import com.garrero.library.ui.models.CNRestaurantCardModel

/**
 * A carousel preview's restaurant: an open one without photos, its current status as the
 * fulfillment line and its row id as the payload.
 */
@Suppress("FunctionName")
internal fun CNRestaurantCardModel(
    rowId: String,
    name: String,
    cuisine: String,
    distance: String,
    currentStatus: String,
): CNRestaurantCardModel<String> = CNRestaurantCardModel(
    hasPhotos = false,
    hasOrderAhead = false,
    hasPromo = false,
    name = name,
    cuisineType = cuisine,
    distance = distance,
    fulfillmentInfo = currentStatus,
    isOpenNow = true,
    isUnavailable = false,
    data = rowId
)
