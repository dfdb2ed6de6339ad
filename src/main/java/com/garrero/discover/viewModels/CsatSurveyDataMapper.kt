package com.garrero.discover.viewModels

import com.garrero.discover.models.CSATMParticleOrderingData
import com.zalrofen.models.CNResultBase
import com.zalrofen.models.Order
import com.zalrofen.models.Restaurant
import com.zalrofen.models.RestaurantMenu
import com.zalrofen.services.extensions.valueOrNull

/**
 * Maps a menu result and a restaurant result to CSAT ordering data; either result may be a
 * failure.
 */
private class CsatSurveyDataMapper(
    private val order: Order,
) : (CNResultBase<RestaurantMenu, RestaurantMenu>, CNResultBase<Restaurant, Restaurant>) -> CSATMParticleOrderingData {
    override fun invoke(
        menuResult: CNResultBase<RestaurantMenu, RestaurantMenu>,
        restaurantResult: CNResultBase<Restaurant, Restaurant>
    ): CSATMParticleOrderingData {
        val menu = menuResult.valueOrNull()
        // A failed restaurant fetch falls back to the order's own restaurant; the menu has no
        // fallback, so its id may be null.
        val restaurant = restaurantResult.valueOrNull() ?: order.restaurant
        // Only the first cuisine is sent; an empty or null list gives null.
        return CSATMParticleOrderingData(
            menu?.id,
            order.fulfillmentTimes?.requestedFulfilment,
            !order.isOrderAhead,
            order.fulfillmentMethod,
            restaurant?.companyId,
            restaurant?.cuisines?.firstOrNull(),
            restaurant?.id,
            restaurant?.name,
        )
    }
}
