/*
 * Builds design-time previews of CNHomeRestaurantCardWithoutPhoto for four combinations: a long or
 * short name, each with and without a promotion. Every sample is a hard-coded
 * CNRestaurantCardModel with hasLogo false, an empty imageUrl and a no-op onClick, rendered in its
 * own Preview block. logoUrl is never passed, so these samples rely on the model's default for it.
 */
package com.garrero.library.ui.components.cards.restaurant.list

import androidx.compose.runtime.Composable
import com.garrero.library.ui.models.CNRestaurantCardModel

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun CNHomeRestaurantCardPreviews() {
    // This sample uses the long name with isAvailable false and an order-ahead schedule. It is the
    // only unavailable sample in this function.
    Preview {
        // No logo, no promotion
        CNHomeRestaurantCardWithoutPhoto(
            restaurant = CNRestaurantCardModel(
                hasLogo = false,
                isOpen = true,
                hasPromotion = false,
                name = "Really Really Long Restaurant Name Example",
                categories = "Cuisine",
                distance = "0.0 mi",
                schedule = "Order ahead \u00b7 Opens today at 11:00am",
                isAvailable = false,
                isFavorite = false,
                imageUrl = "",
            ),
            onClick = {},
        )
    }
    // This sample keeps the long name. It differs from the previous sample in availability,
    // schedule and promotion.
    Preview {
        // No logo, has promotion
        CNHomeRestaurantCardWithoutPhoto(
            restaurant = CNRestaurantCardModel(
                hasLogo = false,
                isOpen = true,
                hasPromotion = true,
                promotionText = "Promo Available",
                name = "Really Really Long Restaurant Name Example",
                categories = "Cuisine",
                distance = "0.0 mi",
                schedule = "Open now",
                isAvailable = true,
                isFavorite = false,
                imageUrl = "",
            ),
            onClick = {},
        )
    }
    // A short name with no promotion serves as the baseline for the final sample.
    Preview {
        // No logo, no promotion
        CNHomeRestaurantCardWithoutPhoto(
            restaurant = CNRestaurantCardModel(
                hasLogo = false,
                isOpen = true,
                hasPromotion = false,
                name = "Restaurant",
                categories = "Cuisine",
                distance = "0.0 mi",
                schedule = "Open now",
                isAvailable = true,
                isFavorite = false,
                imageUrl = "",
            ),
            onClick = {},
        )
    }
    // This sample matches the previous one, except that hasPromotion is true and promotionText is
    // supplied.
    Preview {
        // No logo, has promotion
        CNHomeRestaurantCardWithoutPhoto(
            restaurant = CNRestaurantCardModel(
                hasLogo = false,
                isOpen = true,
                hasPromotion = true,
                promotionText = "Promo Available",
                name = "Restaurant",
                categories = "Cuisine",
                distance = "0.0 mi",
                schedule = "Open now",
                isAvailable = true,
                isFavorite = false,
                imageUrl = "",
            ),
            onClick = {},
        )
    }
}
