/*
 * Feeds search filter chips into a lazy list, one per view model filter entry, each drawing itself
 * with its index.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

internal class FilterChipList(private val fragment: SearchFragment) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {

        // Items are keyed by label, so labels must be unique.
        scope.itemsIndexed(
            items = fragment.viewModel.filterList,
            key = { _, item -> item.label },
        ) { index, item ->
            item.ProvideComposable(listIndex = index)
        }
    }
}
