/*
 * Renders the list row at an index as a restaurant card. The item's hasPhotos flag picks the
 * layout with photos or without them. Both layouts share one modifier that shows a shimmer of the
 * item's shimmerType while showShimmer is set, with corners at the theme's small radius. A click
 * goes to RestaurantListCardClick1 or RestaurantListCardClick2, and each sends the item and its
 * index to the view model.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.cards.restaurant.list.CNHomeRestaurantCardWithPhoto
import com.garrero.library.ui.components.cards.restaurant.list.CNHomeRestaurantCardWithoutPhoto
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.models.CNRestaurantCardModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.Restaurant

/** Compose: container for list items */
internal class RestaurantListItemContent(
	private val items: List<CNRestaurantCardModel<Restaurant>>,
	private val fragment: SearchFragment
) : @Composable (LazyItemScope, Int) -> Unit {
	@Composable
	override fun invoke(scope: LazyItemScope, index: Int) {
		// The index must lie inside items, since the list's count is items.size.
		items[index].let { item ->
			val itemModifier = Modifier
				.shimmer(
					showShimmer = item.showShimmer,
					type = item.shimmerType,
					shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.s)
				)
			// Only hasPhotos picks the card layout.
			if (item.hasPhotos) {
				CNHomeRestaurantCardWithPhoto(
					modifier = itemModifier,
					homeCardModel = item,
					onCardClick = RestaurantListCardClick1(fragment, item, index)
				)
			} else {
				CNHomeRestaurantCardWithoutPhoto(
					modifier = itemModifier,
					homeCardModel = item,
					onCardClick = RestaurantListCardClick2(fragment, item, index)
				)
			}
		}
	}
}
