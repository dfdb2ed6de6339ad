/*
 * Header item for a bounded list, drawn through CNListHeader and keyed by its title.
 */
package com.garrero.library.ui.models

import androidx.compose.runtime.Composable
import com.garrero.library.ui.components.list.BoundedListItem
import com.garrero.library.ui.components.list.CNListHeader

/**
 * Used within a LazyListScope to represent a header item.
 */
data class CNListHeaderModel<T>(
    val title: String,
    val imageIcon: Int? = null,
    val body: String? = null,
    val data: T,
) : BoundedListItem() {
    /**
     * Two headers with the same title share a key.
     */
    override val key = title

    @Composable
    override fun ProvideComposable(listIndex: Int) {
        CNListHeader(
            title = title,
            showShimmer = showShimmer,
            shimmerType = shimmerType
        )
    }
}
