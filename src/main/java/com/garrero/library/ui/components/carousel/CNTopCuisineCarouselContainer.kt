package com.garrero.library.ui.components.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.chip.CNTopCuisineChip
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * The top cuisines: a header with a title and a "view all" link, above two rows of items (e.g.
 * [CNTopCuisineChip]s) that scroll sideways.
 *
 * @param title The header's title.
 * @param viewAllText The text of the link at the end of the header.
 * @param onViewAllSelected Called when the link is clicked.
 * @param modifier The modifier applied to the container.
 * @param gridState The scroll state of the grid.
 * @param titleContentDescription What a screen reader says for the title; the title itself when
 * null.
 * @param internalHeaderLayoutPaddingValues The padding around the header.
 * @param content The items of the grid, filled column by column.
 */
@Composable
fun CNTopCuisineCarouselContainer(
    title: String,
    viewAllText: String,
    onViewAllSelected: () -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    titleContentDescription: String? = null,
    internalHeaderLayoutPaddingValues: PaddingValues = PaddingValues(
        horizontal = CNTheme.dimensions.spacerWidth.s
    ),
    content: LazyGridScope.() -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(internalHeaderLayoutPaddingValues)
                .padding(vertical = CNTheme.dimensions.spacerHeight.s),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                style = CNTheme.textStyle.title2,
                color = CNTheme.colors.contentPrimary,
                modifier = Modifier
                    .weight(1f)
                    .semantics {
                        titleContentDescription?.let { contentDescription = it }
                    }
            )
            Text(
                text = viewAllText,
                style = CNTheme.textStyle.label2,
                color = CNTheme.colors.contentPrimary,
                modifier = Modifier.safeClickable(onClick = onViewAllSelected)
            )
        }
        // Two rows of chips: the grid's height is fixed, as a sideways grid needs a bounded one.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(2),
            state = gridState,
            modifier = Modifier
                .fillMaxWidth()
                .height(CNTheme.dimensions.cardHeight.f),
            contentPadding = PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.xs),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs),
            content = content
        )
    }
}

@Preview
@Composable
private fun CNTopCuisineCarouselContainerPreview() {
    CNTopCuisineCarouselContainer(
        title = "Top cuisines",
        viewAllText = "View all",
        onViewAllSelected = {}
    ) {
        items(6) { CNTopCuisineChip(title = "Cuisine $it", imageUrl = null, onClick = {}) }
    }
}
