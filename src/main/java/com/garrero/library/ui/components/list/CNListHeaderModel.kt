package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable

/**
 * Model class to represent a list group header.
 *
 * @property [title] header title
 * @property [onClick] optional lambda to display clickable text
 */
internal data class CNListHeaderModel(
    val title: String,
    private val onClick: () -> Unit = {}
) : BoundedListItem() {
    // The title doubles as the item key, so headers in one list need distinct titles.
    override val key: String = title

    @Composable
    override fun ProvideComposable(listIndex: Int) {
        CNListHeader(
            title = title,
            onClick = onClick
        )
    }
}
