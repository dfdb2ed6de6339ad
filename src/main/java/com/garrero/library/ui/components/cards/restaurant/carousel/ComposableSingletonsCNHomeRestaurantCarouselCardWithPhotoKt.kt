/*
 * Supplies five ready-made composable lambdas, each rendering
 * CNHomeRestaurantCarouselCardWithPhotos with fixed sample restaurant data and an empty click
 * handler. They are held as vals of an object, so each lambda is built once, when the object is
 * first accessed, and every caller then reuses that same instance. The cases differ only in the
 * model's flags, the name length, the distance and status text, and in one case an explicit size.
 * Together they cover the card's order-ahead, open, closed and promo states.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * None of these lambdas captures outside values, so one shared instance per field behaves the same
 * wherever it is composed.
 */
internal object CNHomeRestaurantCarouselCardWithPhotoComposableSingletons {
    /**
     * Long name with order ahead visible while the restaurant is neither open nor closed. This
     * pairs a title likely to wrap with the pre-opening status text.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1232766529, false) @Composable {
        CNHomeRestaurantCarouselCardWithPhotos(
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = true,
                isPromoAvailable = false,
                name = "Really Really Long Restaurant Name Example",
                cuisine = "Cuisine",
                distance = "0.0 mi",
                openStatus = "Order ahead · Opens today at 11:00am",
                isOpen = false,
                isClosed = false,
                bannerUrl = "https://cdn.example/uploads/hero.png",
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit

    /**
     * Same data as lambda_1 except that isOrderAheadVisible is false, so comparing the two
     * isolates that single flag.
     */
    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(53715776, false) @Composable {
        CNHomeRestaurantCarouselCardWithPhotos(
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = false,
                isPromoAvailable = false,
                name = "Really Really Long Restaurant Name Example",
                cuisine = "Cuisine",
                distance = "0.0 mi",
                openStatus = "Order ahead · Opens today at 11:00am",
                isOpen = false,
                isClosed = false,
                bannerUrl = "https://cdn.example/uploads/hero.png",
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit

    /**
     * Short name with isOpen true and a pickup and delivery status. It is the only open case in
     * this object without a promo.
     */
    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(1340198081, false) @Composable {
        CNHomeRestaurantCarouselCardWithPhotos(
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = true,
                isPromoAvailable = false,
                name = "Short Restaurant Name",
                cuisine = "Cuisine",
                distance = "2.1 mi",
                openStatus = "Pickup · Delivery",
                isOpen = true,
                isClosed = false,
                bannerUrl = "https://cdn.example/uploads/hero.png",
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit

    /**
     * The only case that passes a modifier, taking its width and height from CNTheme.dimensions
     * instead of the card's default size. It is also the only case here with isPromoAvailable true
     * and a promoText, while isPromoVisible stays false.
     */
    internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(-1668286910, false) @Composable {
        CNHomeRestaurantCarouselCardWithPhotos(
            modifier = Modifier
                .width(CNTheme.dimensions.cardWidth.b)
                .height(CNTheme.dimensions.cardHeight.e),
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = true,
                isPromoAvailable = true,
                promoText = "Promo Available",
                name = "Short Restaurant Name",
                cuisine = "Cuisine",
                distance = "2.1 mi",
                openStatus = "Pickup · Delivery",
                isOpen = true,
                isClosed = false,
                bannerUrl = "https://cdn.example/uploads/hero.png",
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit

    /**
     * The only case with isClosed true. Both isOpen and isOrderAheadVisible are false, so it shows
     * the closed state with the long name.
     */
    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(-381804605, false) @Composable {
        CNHomeRestaurantCarouselCardWithPhotos(
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = false,
                isPromoAvailable = false,
                name = "Really Really Long Restaurant Name Example",
                cuisine = "Cuisine",
                distance = "0.0 mi",
                openStatus = "Order ahead · Opens today at 11:00am",
                isOpen = false,
                isClosed = true,
                bannerUrl = "https://cdn.example/uploads/hero.png",
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit
}
