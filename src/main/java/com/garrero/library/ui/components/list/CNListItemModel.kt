package com.garrero.library.ui.components.list

import androidx.compose.runtime.Composable

/**
 * Generic model for list items which can be presented in a variety of ways
 */
data class CNListItemModel(
    val title: String,
    val body: String? = null,
    val price: String? = null,
    val imageUrl: String? = null,
    val presentation: CNItemModelPresentation,
    private val onClick: () -> Unit = {}
) : BoundedListItem() {
    /**
     * Uses [title] as the key.
     */
    override val key = title

    /**
     * Determine how this list item will be presented based on [presentation].
     */
    @Composable
    override fun ProvideComposable(listIndex: Int) {
        // Presentations other than ListItem and Card fall into the empty branch and render
        // nothing.
        when (presentation) {
            CNItemModelPresentation.ListItem -> {
                CNListItem(
                    listItemModel = this,
                    onClick = onClick
                )
            }
            CNItemModelPresentation.Card -> {
                // Card passes only title and body, so price and imageUrl are not shown in this
                // presentation.
                CNCarouselItem(
                    title = title,
                    body = body,
                    onClick = onClick
                )
            }
            else -> {}
        }
    }
}
