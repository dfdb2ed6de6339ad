package com.garrero.discover.viewModels

import com.garrero.discover.services.extensions.convertCNListMenuItemModel
import com.garrero.discover.services.extensions.convertToCNListNavModel
import com.garrero.library.ui.components.list.CNLazyListItem
import com.zalrofen.models.MenuCategory
import com.zalrofen.models.MenuItemUI

/**
 * Flattens categories into headers, each followed by its items, in map order. For example, {A: [x,
 * y], B: [z]} gives [A, x, y, B, z].
 */
object GroupMenuSearchResults: (Map<MenuCategory, List<MenuItemUI>>) -> List<CNLazyListItem> {
    override fun invoke(map: Map<MenuCategory, List<MenuItemUI>>): List<CNLazyListItem> {
        return map
            .mapKeys { it.key.convertToCNListNavModel() }
            .mapValues { it.value.map { mi -> mi.convertCNListMenuItemModel() } }
            // Each category header is followed by its matching items
            .flatMap {
                buildList<CNLazyListItem> {
                    add(it.key)
                    addAll(it.value)
                }
            }
    }
}
