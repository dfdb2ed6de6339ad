/*
 * Renders one lazy-list row as a banner carousel: the untyped item is cast to a banner carousel
 * model, a remembered pager state drives the paging, and banner clicks pass straight to the
 * caller's handler.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import com.garrero.library.ui.components.carousels.CNMenuBannerCarousel
import com.garrero.library.ui.models.CNMenuBannerCarouselModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.google.accompanist.pager.rememberPagerState

@Composable
internal fun LazyItemScope.CNRestaurantMenuBannerCarouselItem(
    menuListItem: Any?,
    onBannerCarouselClick: ((CNMenuCardModel<*>) -> Unit)
) {

    // The effect below is keyed on Unit, so it runs once each time this row enters composition,
    // not on every recomposition.
    val carouselPageState = rememberPagerState()

    // Start the carousel on its first page
    LaunchedEffect(Unit, { carouselPageState.scrollToPage(0) })

    // The generic argument is erased, so only the raw model class is checked; a null or other item
    // makes the cast throw.
    CNMenuBannerCarousel(
        model = menuListItem as CNMenuBannerCarouselModel<Any>,
        onBannerClick = onBannerCarouselClick,
        state = carouselPageState,
    )
}
