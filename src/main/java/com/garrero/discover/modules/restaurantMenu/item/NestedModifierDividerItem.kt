/*
 * Draws a lazy list item by calling the fragment's menuItemDivider from within composition.
 */
package com.garrero.discover.modules.restaurantMenu.item

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NestedModifierDividerItem(
    private val fragment: MenuItemDetailDialogFragment,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        fragment.menuItemDivider()
    }
}
