/*
 * Holds three shared composable lambdas that render CNHomeRestaurantCarouselCardWithoutPhoto with
 * fixed sample models and an empty click handler. None of the models sets bannerUrl, which matches
 * a card without a photo. Each lambda is built once, when the object is first accessed, and is
 * then reused.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.garrero.library.ui.models.CNRestaurantCardModel

internal object CNHomeRestaurantCarouselCardWithoutPhotoComposableSingletons {
    /**
     * Not yet open but with order ahead visible: isOpen and isClosed are both false, and the
     * status names a later opening time.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(934736342, false) @Composable {
        CNHomeRestaurantCarouselCardWithoutPhoto(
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
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit

    /**
     * Same long name as lambda_1, but with isOpen true and an "Open now" status. These two fields
     * are the only difference from lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(-1759064907, false) @Composable {
        CNHomeRestaurantCarouselCardWithoutPhoto(
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = true,
                isPromoAvailable = false,
                name = "Really Really Long Restaurant Name Example",
                cuisine = "Cuisine",
                distance = "0.0 mi",
                openStatus = "Open now",
                isOpen = true,
                isClosed = false,
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit

    /**
     * Short name with isPromoAvailable true and a promoText, the only promo case for this card.
     * isPromoVisible still stays false.
     */
    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(2115139675, false) @Composable {
        CNHomeRestaurantCarouselCardWithoutPhoto(
            data = CNRestaurantCardModel(
                isPromoVisible = false,
                isOrderAheadVisible = true,
                isPromoAvailable = true,
                promoText = "Promo Available",
                name = "Restaurant",
                cuisine = "Cuisine",
                distance = "0.0 mi",
                openStatus = "Open now",
                isOpen = true,
                isClosed = false,
                logoUrl = ""
            ),
            onClick = {}
        )
    } as @Composable () -> Unit
}
