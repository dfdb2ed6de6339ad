package com.garrero.library.ui.components.cards.restaurant.list

import com.garrero.library.ui.components.cards.restaurant.mockRestaurantCardModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.cards.restaurant.CNHomeRestaurantCardBase
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A card composable that displays home restaurant card data without an image. Used for the
 * Home List list item view.
 *
 * @param modifier composed modifier applied to the card layout.
 * @param homeCardModel restaurant card data included in the card layout.
 * @param onCardClick action performed when a card is clicked.
 */
@Composable
fun <R : Any> CNHomeRestaurantCardWithoutPhoto(
    modifier: Modifier = Modifier,
    homeCardModel: CNRestaurantCardModel<R>,
    onCardClick: () -> Unit,
) {
    // No prepTextStyle is passed, so the prep text takes the default style of
    // CNHomeRestaurantCardBase, unlike the carousel card, which sets sublabel2.
    CNHomeRestaurantCardBase(
        modifier = modifier,
        homeCardModel = homeCardModel,
        onCardClick = onCardClick,
    )
}

/**
 * Preview demonstrating a home restaurant card with a photo.
 */
@Preview
@Composable
private fun CNHomeRestaurantCardWithoutPhotosPreview1() {
    // CNTheme wraps every preview so theme lookups inside the base card resolve as they do in the
    // app.
    CNTheme {
        CNHomeRestaurantCardWithoutPhoto(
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
private fun CNHomeRestaurantCardWithoutPhotosPreview2() {
    CNTheme {
        CNHomeRestaurantCardWithoutPhoto(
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
private fun CNHomeRestaurantCardWithoutPhotosPreview3() {
    CNTheme {
        // The trailing lambda is onCardClick, the last parameter; modifier stays at its default.
        CNHomeRestaurantCardWithoutPhoto(
            homeCardModel = mockRestaurantCardModel(
                hasPhoto = false,
                isOpen = false,
                name = "Non Math, Not Science Kitchen",
            )
        ) {}
    }
}

/**
 * Preview demonstrating a restaurant card with odd sized and longer text.
 */
@Preview
@Composable
private fun CNHomeRestaurantCardWithoutPhotosPreview4() {
    // Overrides all text fields with longer values on an open card, so the wrapping of name,
    // openText, rating, ratingCount and prepText can be checked together.
    CNTheme {
        CNHomeRestaurantCardWithoutPhoto(
            homeCardModel = mockRestaurantCardModel(
                hasPhoto = false,
                isOpen = true,
                locationId = 2,
                name = "Non Math, Not Science Kitchen",
                openText = "Opens at 5PM",
                rating = "3.4",
                ratingCount = "20 Ratings",
                prepText = "Max delivery time: 10 minutes away!"
            )
        ) {}
    }
}
