/*
 * Fills a lazy list from a mixed results list, turning category entries into sticky headers and
 * menu item entries into animated items, each keyed by its internal UUID. Entries with null data,
 * and entries of other types, add nothing. Each click clears focus before it calls the supplied
 * callback.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import com.garrero.library.ui.components.list.CNListMenuItem
import com.garrero.library.ui.components.list.CNListNav
import com.garrero.library.ui.components.list.CNListNavStyle
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.models.CNListNavModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI

internal class SearchResultsListContent(
    private val searchResultsList: List<Any>,
    private val searchResultsValue: String,
    private val focusManager: FocusManager,
    private val onCategoryClick: (category: MenuCategory) -> Unit,
    private val onMenuItemClick: (menuItem: MenuItemUI, index: Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The index counts every entry, headers included, so in [header, item, item] the second
        // item reports index 2 to onMenuItemClick.
        searchResultsList.forEachIndexed { index, item ->
            when (item) {
                // Categories
                is CNListNavModel<*> -> {
                    // Null data skips the entry, and non-null data of another type makes the cast
                    // throw.
                    val navItemData = (item.data as MenuCategory?)

                    // Keys must be unique across all headers and items in the list, so UUIDs may
                    // not repeat.
                    navItemData?.let { category ->
                        scope.stickyHeader(
                            key = category.internalUuid
                        ) {
                            // Blank text, meaning empty or whitespace only, gives a small
                            // clickable header. During a search the header is large, cannot be
                            // clicked, and animates when it moves.
                            if (searchResultsValue.isBlank()) {
                                CNListNav(
                                    model = item,
                                    style = CNListNavStyle.Small,
                                    modifier = Modifier.safeClickable(
                                        debounceInterval = DebounceInterval.NONE
                                    ) {
                                        // Debouncing is off, so every tap clears focus and fires
                                        // the callback.
                                        focusManager.clearFocus()
                                        onCategoryClick(category)
                                    },
                                )
                            } else {
                                CNListNav(
                                    model = item,
                                    style = CNListNavStyle.Large,
                                    modifier = Modifier.animateItemPlacement()
                                )
                            }
                        }
                    }
                }
                // Menu items
                is CNListMenuItemModel<*> -> {
                    // An item with null data is skipped, but it still uses up its index.
                    val menuItemData = item.data as MenuItemUI?

                    menuItemData?.let { menuItem ->
                        scope.item(
                            key = menuItem.internalUuid
                        ) {
                            // A click on the item also clears focus first, then passes the menu
                            // item with its index in the mixed list.
                            CNListMenuItem(
                                model = item,
                                modifier = Modifier.animateItemPlacement(),
                                onClick = {
                                    focusManager.clearFocus()
                                    onMenuItemClick(menuItem, index)
                                }
                            )

                            // Only add space below list item if category is on next item
                            if (searchResultsList.getOrNull(index + 1) is CNListNavModel<*>) {
                                // The last entry gets no spacer because getOrNull returns null for
                                // it. In [item, header] the item gets one.
                                Spacer(
                                    modifier = Modifier.height(
                                        CNTheme.dimensions.spacerHeight.s
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
