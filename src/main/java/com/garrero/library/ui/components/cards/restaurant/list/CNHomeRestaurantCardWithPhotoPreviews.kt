/*
 * Renders two sample restaurant cards in the Compose design-time preview. Each sample is a
 * hard-coded CNRestaurantCardModel passed to CNHomeRestaurantCardWithPhoto inside its own Preview
 * block, with a no-op onClick.
 */
package com.garrero.library.ui.components.cards.restaurant.list

import androidx.compose.runtime.Composable
import com.garrero.library.ui.models.CNRestaurantCardModel

@androidx.compose.ui.tooling.preview.Preview
@Composable
fun CNHomeRestaurantCardWithPhotoPreviews() {
    // A long name, isAvailable false and a three-digit distance give a stress case for text.
    // promotionText is omitted, which compiles only because the model gives it a default.
    Preview {
        // Has logo, no promotion
        CNHomeRestaurantCardWithPhoto(
            restaurant = CNRestaurantCardModel(
                hasLogo = true,
                isOpen = true,
                hasPromotion = false,
                name = "Really Really Long Restaurant Name Example",
                categories = "Cuisine",
                distance = "110.0 mi",
                schedule = "Order ahead \u00b7 Opens today at 11:00am",
                isAvailable = false,
                isFavorite = false,
                logoUrl = null,
                imageUrl = "",
            ),
            onClick = {},
        )
    }
    // This sample keeps the logo setup of the one above, but sets hasPromotion to true and
    // supplies promotionText.
    Preview {
        // Has logo and promotion
        CNHomeRestaurantCardWithPhoto(
            restaurant = CNRestaurantCardModel(
                hasLogo = true,
                isOpen = true,
                hasPromotion = true,
                promotionText = "Promo Available",
                name = "Krusty Krab",
                categories = "Seafood",
                distance = "0.0 mi",
                schedule = "Pickup \u00b7 Delivery",
                isAvailable = true,
                isFavorite = false,
                logoUrl = null,
                imageUrl = "",
            ),
            onClick = {},
        )
    }
}
