/*
 * Renders a sticky section header row by casting the untyped item to a header model and showing
 * its title; any other item makes the cast throw.
 */
package com.garrero.discover.modules.restaurantMenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.list.CNListHeader
import com.garrero.library.ui.models.CNListHeaderModel

@Composable
internal fun LazyItemScope.CNRestaurantMenuStickyHeaderItem(menuListItem: Any?) {
    CNListHeader(title = (menuListItem as CNListHeaderModel<*>).title)
}
