/*
 * Adds one lazy-list item per entry in the view model's restaurant carousel list. Each item is a
 * photo card at 95% of the parent width, and a click passes the model and its position to the view
 * model.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.restaurant.carousel.CNHomeRestaurantCarouselCardWithPhotos

fun LazyListScope.restaurantCarouselItems(
    fragment: SearchFragment
) {
    // The key and content lambdas both index into this one list reference.
    val carouselList = fragment.viewModel.restaurantCarouselList
    // Each key is the data id, or internalUuid when the id is null. Keys must be unique in a lazy
    // list, so a duplicate makes it throw. Returning null as the content type puts every item in
    // one reuse group.
    items(
        count = carouselList.size,
        key = { index ->
            val item = carouselList[index]
            item.data.id ?: item.data.internalUuid
        },
        contentType = { null }
    ) { index ->
        val model = carouselList[index]

        CNHomeRestaurantCarouselCardWithPhotos(
            modifier = Modifier
                .fillParentMaxWidth(0.95f),
            model = model,
            onClick = {
                fragment.viewModel.onRestaurantCarouselCardClick(model, index)
            }
        )
    }
}
