package com.garrero.library.ui.components.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.restaurant.carousel.CNHomeRestaurantCarouselCardWithPhotos
import com.garrero.library.ui.components.cards.restaurant.carousel.CNHomeRestaurantCarouselCardWithoutPhoto
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A restaurant in a row that scrolls sideways (e.g. over a map): the home carousel card at a fixed
 * width, with its photo when the restaurant has photos, and a heart to like the restaurant in the
 * top end corner.
 *
 * @param restaurantModel The restaurant shown on the card.
 * @param onMenuSelect Called when the card is clicked, to open the restaurant's menu.
 * @param onLikeToggle Called with the new like state when the heart is clicked.
 * @param modifier The modifier applied to the card.
 */
@Composable
fun <R : Any> CNRestaurantCardHorizontal(
    restaurantModel: CNRestaurantCardModel<R>,
    onMenuSelect: () -> Unit,
    onLikeToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.width(CNTheme.dimensions.cardWidth.b)) {
        if (restaurantModel.hasPhotos) {
            CNHomeRestaurantCarouselCardWithPhotos(
                homeCardModel = restaurantModel,
                onCardClick = onMenuSelect
            )
        } else {
            CNHomeRestaurantCarouselCardWithoutPhoto(
                homeCardModel = restaurantModel,
                onCardClick = onMenuSelect
            )
        }
        CNRestaurantCardLikeButton(
            onLikeToggle = onLikeToggle,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(CNTheme.dimensions.spacerWidth.xs)
        )
    }
}
