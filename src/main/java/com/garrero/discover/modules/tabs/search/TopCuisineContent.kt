/*
 * Draws the top-cuisine content as a lazy grid on the theme's primary surface colour, with a
 * header slot followed by one cell for each entry of the view model's topCuisineList. The grid
 * state is passed in rather than created here, so whoever holds it controls and observes
 * scrolling.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.modifiers.header
import com.garrero.library.ui.theme.CNTheme

class TopCuisineContent(
    private val modifier: Modifier,
    private val state: LazyGridState,
    private val fragment: SearchFragment,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        LazyVerticalGrid(
            modifier = modifier
                .background(CNTheme.colors.surfacePrimary),
            state = state,
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.m
            ),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        ) {
            header {
            }
            // With no key given, Compose identifies cells by position, and each item composes
            // itself from its index.
            itemsIndexed(items = fragment.viewModel.topCuisineList) { index, item ->
                item.ProvideComposable(index = index)
            }
        }
    }
}
