/*
 * Draws a filter bar as the content of an animated-visibility block: a horizontally scrolling row
 * of filter chips with a divider beneath it, stacked in a column. The chip items come from
 * FilterChipList built from the fragment. The scroll position lives in the LazyListState that the
 * caller passes in, so the caller can keep or restore it.
 */
package com.garrero.discover.modules.tabs.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.list.CNLazyListNew
import com.garrero.library.ui.components.list.CNLazyListNewOrientation
import com.garrero.library.ui.theme.CNTheme

@Suppress("UNUSED_PARAMETER")
private class FilterUiContent constructor(private val modifier: Modifier, private val filterState: LazyListState, private val fragment: SearchFragment) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The column is top-arranged and start-aligned, so the chip row and the divider sit
        // directly one above the other.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Chips are spaced xs apart, and the small padding on every side keeps the first and
            // last chips off the edges.
            CNLazyListNew(
                modifier = Modifier.fillMaxWidth(),
                state = filterState,
                contentPadding = PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.s, vertical = CNTheme.dimensions.spacerHeight.s),
                orientation = CNLazyListNewOrientation.Horizontal(
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs)
                )
            ) {
                // Filter chips are provided by the fragment
                FilterChipList(fragment)(this)
            }
            // Drawn after the list, so it sits under the chips, in the theme's primary border
            // colour at stroke thickness a.
            Divider(color = CNTheme.colors.borderPrimary, thickness = CNTheme.dimensions.stroke.a)
        }
    }
}
