/*
 * Turns a mixed, untyped list of menu rows into LazyList rows by matching each entry's runtime
 * type to a composable. Header and nav models become sticky headers, and every other known type
 * becomes a plain item. The click callbacks given to the constructor are passed down to the
 * matching rows unchanged. Being a function of LazyListScope, an instance can be passed where a
 * LazyColumn content lambda is expected.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter

import com.garrero.library.ui.components.carousels.CNMenuOrderAgainCarousel
import com.garrero.library.ui.components.list.CNListMenuItem
import com.garrero.library.ui.components.list.CNListNav
import com.garrero.library.ui.components.list.CNListNavStyle
import com.garrero.library.ui.models.CNListHeaderModel
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.models.CNListNavModel
import com.garrero.library.ui.models.CNMenuBannerCarouselModel
import com.garrero.library.ui.models.CNMenuCardModel
import com.garrero.library.ui.models.CNMenuDisclaimerModel
import com.garrero.library.ui.models.CNMenuItemOrderAgainCardModel
import com.garrero.library.ui.models.CNMenuOrderAgainCarouselModel
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI
import com.zalrofen.models.ShoppingCartItem

/**
 * Holds no state of its own, so each call re-emits every row from the list it was built with.
 */
internal class RestaurantMenuListContent(

    private val menuListItems: List<Any?>,
    private val onMenuDisclaimerViewMoreClick: (String) -> Unit,
    private val onBannerCarouselClick: (CNMenuCardModel<*>) -> Unit,
    private val onOrderAgainItemClick: (Int, CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
    private val onOrderAgainItemQuickAddClick: (Int, CNMenuItemOrderAgainCardModel<ShoppingCartItem>) -> Unit,
    private val onMenuItemClick: (Int, MenuItemUI) -> Unit,
    private val onCategoryIconClick: (MenuCategory) -> Unit

) : (LazyListScope) -> Unit {

    /**
     * Rows are emitted in list order, so the order of menuListItems is the on-screen order.
     */
    override fun invoke(scope: LazyListScope) {

        // The index counts every entry, skipped ones too. It is passed to onMenuItemClick and used
        // to look at the next entry. Each row is keyed by its type and index, so a row that turns
        // into another type (a placeholder into a header) is composed afresh, not over the other's slots.
        for ((index, item) in menuListItems.withIndex()) {
            // There is no else branch, so null entries and types not matched here produce no row.
            when (item) {

                is CNMenuDisclaimerModel -> {

                    // Key example: a disclaimer at position 0 gets "CNMenuDisclaimerModel0". Since
                    // each index occurs once, keys stay unique as a LazyList requires.
                    scope.item(key = "${item.javaClass.simpleName}$index") {
                        CNRestaurantMenuDisclaimerItem(
                            menuListItem = item,
                            onMenuDisclaimerViewMoreClick = onMenuDisclaimerViewMoreClick
                        )
                    }
                }

                is CNMenuBannerCarouselModel<*> -> {

                    // simpleName is taken from the runtime class, so a subclass of a model gets
                    // its own name in the key.
                    scope.item(key = "${item.javaClass.simpleName}$index") {
                        CNRestaurantMenuBannerCarouselItem(
                            menuListItem = item,
                            onBannerCarouselClick = onBannerCarouselClick
                        )
                    }
                }

                is CNListHeaderModel<*> -> {

                    // A sticky header stays pinned until the next sticky header reaches the top.
                    // Headers and navs are both sticky, so each one replaces the one pinned before
                    // it.
                    scope.stickyHeader(key = "${item.javaClass.simpleName}$index") {
                        CNRestaurantMenuStickyHeaderItem(
                            menuListItem = item
                        )
                    }
                }

                is CNMenuOrderAgainCarouselModel<*> -> {

                    scope.item(key = "${item.javaClass.simpleName}$index") {
                        // The carousel's scroll state is remembered inside this row, so it exists
                        // only while the row is composed.
                        val listState = rememberLazyListState()
                        // Keyed on Unit, the effect runs once each time the row enters
                        // composition. Recomposing with new carousel data does not run it again.
                        LaunchedEffect(Unit) {
                            CNRestaurantMenuScrollListToTop(listState)
                        }
                        // Only the outer type is checked at runtime, so the list must hold
                        // carousels whose data is ShoppingCartItem for the typed callbacks to
                        // receive it.
                        @Suppress("UNCHECKED_CAST")
                        CNMenuOrderAgainCarousel(
                            model = item as CNMenuOrderAgainCarouselModel<ShoppingCartItem>,
                            onItemClick = onOrderAgainItemClick,
                            onItemQuickAddClick = onOrderAgainItemQuickAddClick,
                            modifier = Modifier.padding(bottom = CNTheme.dimensions.spacerHeight.m),
                            state = listState
                        )
                    }
                }

                is CNListNavModel<*> -> {

                    // The trailing icon forwards the nav's data as a MenuCategory. Null data calls
                    // nothing, and data of another type fails the cast.
                    scope.stickyHeader(key = "${item.javaClass.simpleName}$index") {
                        // The pinned nav takes the touches on it, so they do not reach the list
                        // content behind it; returning false leaves them to its trailing icon.
                        CNListNav(
                            style = CNListNavStyle.Large,
                            model = item,
                            modifier = Modifier.pointerInteropFilter { false },
                            onClickTrailingIcon = { (item.data as MenuCategory?)?.let(onCategoryIconClick) }
                        )
                    }
                }

                is CNListMenuItemModel<*> -> {

                    scope.item(key = "${item.javaClass.simpleName}$index") {
                        // The click passes the entry's position in the full list, not among menu
                        // items. For example, in [header, item, item] the last item reports 2.
                        // Null data makes the click do nothing.
                        CNListMenuItem(
                            model = item,
                            onClick = { (item.data as MenuItemUI?)?.let { onMenuItemClick(index, it) } }
                        )

                        // Add additional space between last menu item of a category and the next category in the list
                        if (menuListItems.getOrNull(index + 1) is CNListNavModel<*>) {
                            // The spacer sits inside the same row, so it scrolls with the item.
                            // The last entry in the list never gets one, because getOrNull returns
                            // null there.
                            Spacer(modifier = Modifier.height(CNTheme.dimensions.spacerHeight.s))
                        }
                    }
                }
            }
        }
    }
}
