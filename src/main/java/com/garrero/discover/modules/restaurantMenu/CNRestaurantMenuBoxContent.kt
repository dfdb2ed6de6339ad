/*
 * Fills a Box with either a full-screen ordering-unavailable message or the restaurant menu list,
 * then overlays a review-order dock at the bottom while the cart has items. In the list branch, a
 * pending item index or a scroll-to-top flag each start a one-shot effect. That effect calls
 * handleScrollToItem or handleScrollToTop with the shared header and list state, plus the matching
 * onHandled callback. The list state passed in is the one both the list and these scroll handlers
 * act on.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource

import com.garrero.discover.R
import com.garrero.library.ui.components.dock.CNDockOrderSingleButton
import com.garrero.library.ui.components.header.CNHeaderState
import com.garrero.library.ui.components.templates.CNOrderingUnavailable
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.ShoppingCartItem

@Composable
internal fun BoxScope.CNRestaurantMenuBoxContent(
    isMenuUnavailable: Boolean,
    onNavigateBack: () -> Unit,
    fragment: RestaurantMenuFragment,
    lazyListState: LazyListState,
    menuListItems: List<Any>,
    onBannerCarouselClick: (CNMenuCardModel<*>) -> Unit,
    onOrderAgainItemClick: (Int, CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
    onOrderAgainItemQuickAddClick: (Int, CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
    onMenuItemClick: (Int, MenuItemUI) -> Unit,
    onMenuDisclaimerViewMoreClick: (String) -> Unit,
    scrollToItemIndex: Int?,
    scrollToTop: Boolean,
    itemCount: Int,
    onReviewOrderClick: () -> Unit,
    onHandledScrollToItem: () -> Unit,
    headerState: CNHeaderState,
    onHandledScrollToTop: () -> Unit,
) {

    when {
        // An unavailable menu wins over the list, so any pending scroll requests are not acted on
        // while it shows.
        isMenuUnavailable -> {
            // verticalScroll lets the full-size message scroll when it is taller than the box.
            CNOrderingUnavailable(
                title = stringResource(R.string.unavailable_menu_title),
                body = stringResource(R.string.unavailable_menu_body),
                buttonText = stringResource(R.string.browse_restaurants),
                onButtonClick = onNavigateBack,
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            )
        }

        else -> {
            // Called with the fragment as receiver, so this composable needs the fragment instance
            // and not just its callbacks.
            fragment.CNRestaurantMenuList(
                lazyListState = lazyListState,
                menuListItems = menuListItems,
                onBannerCarouselClick = onBannerCarouselClick,
                onOrderAgainItemClick = onOrderAgainItemClick,
                onOrderAgainItemQuickAddClick = onOrderAgainItemQuickAddClick,
                onMenuItemClick = onMenuItemClick,
                onMenuDisclaimerViewMoreClick = onMenuDisclaimerViewMoreClick,
            )

            // The effect is keyed on Unit, so a change from one non-null index to another, e.g. 3
            // to 5, does not relaunch it; the index must go back to null first so the effect
            // leaves composition.
            scrollToItemIndex?.let { index ->
                LaunchedEffect(
                    Unit,
                    { handleScrollToItem(
                    onHandledScrollToItem,
                    headerState,
                    lazyListState,
                    index
                ) })
            }

            // Same rule as the item scroll: the flag must turn false and then true again for a
            // second scroll to launch.
            if (scrollToTop)
                LaunchedEffect(
                    Unit,
                    { handleScrollToTop(
                    onHandledScrollToTop,
                    headerState,
                    lazyListState
                ) })
        }
    }


    // Placed after the content so it draws on top in the Box, and it shows in both branches; a
    // count of zero or less hides it.
    if (itemCount > 0) {
        // itemCount serves as both the plural quantity and the format argument, so 3 picks the
        // form for 3 and inserts 3.
        CNDockOrderSingleButton(
            buttonLabel = stringResource(R.string.review_order),
            buttonPrice = pluralStringResource(R.plurals.n_items_label, itemCount, itemCount),
            onClick = onReviewOrderClick,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(CNTheme.colors.transparent),
        )
    }
}
