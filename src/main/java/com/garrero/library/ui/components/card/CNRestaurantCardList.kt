package com.garrero.library.ui.components.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.restaurant.list.CNHomeRestaurantCardWithPhoto
import com.garrero.library.ui.components.cards.restaurant.list.CNHomeRestaurantCardWithoutPhoto
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme

/**
 * A restaurant in a vertical list: the home list card, with its photo when the restaurant has
 * photos, and a heart to like the restaurant in the top end corner.
 *
 * @param restaurantModel The restaurant shown on the card.
 * @param onMenuSelect Called when the card is clicked, to open the restaurant's menu.
 * @param onLikeToggle Called with the new like state when the heart is clicked.
 * @param modifier The modifier applied to the card.
 */
@Composable
fun <R : Any> CNRestaurantCardList(
    restaurantModel: CNRestaurantCardModel<R>,
    onMenuSelect: () -> Unit,
    onLikeToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        if (restaurantModel.hasPhotos) {
            CNHomeRestaurantCardWithPhoto(
                homeCardModel = restaurantModel,
                onCardClick = onMenuSelect
            )
        } else {
            CNHomeRestaurantCardWithoutPhoto(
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
