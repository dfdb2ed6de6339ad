package com.garrero.library.ui.components.cards.restaurant.carousel

import com.garrero.library.ui.components.cards.restaurant.mockRestaurantCardModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.cards.restaurant.CNHomeRestaurantCardBase
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A card composable that displays home restaurant card data without an image. Used for the
 * Home Carousel list item view.
 *
 * @param modifier composed modifier applied to the card layout.
 * @param homeCardModel restaurant card data included in the card layout.
 * @param onCardClick action performed when a card is clicked.
 */
@Composable
fun <R : Any> CNHomeRestaurantCarouselCardWithoutPhoto(
    modifier: Modifier = Modifier,
    homeCardModel: CNRestaurantCardModel<R>,
    onCardClick: () -> Unit,
) {
    // Only difference from the list variant: the prep text uses sublabel2 here, while the list
    // card leaves prepTextStyle to the base default.
    CNHomeRestaurantCardBase(
        modifier = modifier,
        fulfillmentInfoTextStyle = CNTheme.textStyle.sublabel2,
        homeCardModel = homeCardModel,
        onCardClick = onCardClick,
    )
}

/**
 * Preview demonstrating a home restaurant card with and without an image.
 */
@Preview
@Composable
private fun CNHomeRestaurantCarouselCardWithoutPhotoPreview1() {
    // The card reads CNTheme.textStyle, so each preview renders inside CNTheme as the app does.
    CNTheme {
        CNHomeRestaurantCarouselCardWithoutPhoto(
            homeCardModel = mockRestaurantCardModel(),
            onCardClick = {},
        )
    }
}

/**
 * Preview demonstrating a closed home restaurant card.
 */
@Preview
@Composable
private fun CNHomeRestaurantCarouselCardWithoutPhotoPreview2() {
    CNTheme {
        // isOpen = false exercises the closed state; every other field keeps the mock's defaults.
        CNHomeRestaurantCarouselCardWithoutPhoto(
            homeCardModel = mockRestaurantCardModel(
                hasPhoto = false,
                isOpen = false,
            ),
            onCardClick = {},
        )
    }
}

/**
 * Preview demonstrating a restaurant card with odd sized and longer text.
 */
@Preview
@Composable
private fun CNHomeRestaurantCarouselCardWithoutPhotosPreview3() {
    CNTheme {
        // The trailing lambda fills onCardClick, the last parameter; modifier keeps its default.
        CNHomeRestaurantCarouselCardWithoutPhoto(
            homeCardModel = mockRestaurantCardModel(
                hasPhoto = false,
                isOpen = false,
                name = "Non Math, Not Science Kitchen",
            )
        ) {}
    }
}
