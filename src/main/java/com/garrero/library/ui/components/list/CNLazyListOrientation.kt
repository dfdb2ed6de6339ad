/*
 * Switches a list component between a horizontal LazyRow and a vertical LazyColumn behind one
 * sealed interface. The caller passes the shared inputs (modifier, scroll state, padding, fling
 * behavior and item builder) to LazyContainer. The chosen variant adds its own reverse,
 * arrangement and cross-axis alignment settings and forwards everything to the Compose list.
 */
package com.garrero.library.ui.components.list

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

sealed interface CNLazyListOrientation {

    /**
     * Each variant renders one lazy list from these arguments, and because the interface is
     * sealed, only the two variants declared here exist.
     */
    @Composable
    fun LazyContainer(
        modifier: Modifier,
        state: LazyListState,
        contentPadding: PaddingValues,
        flingBehavior: FlingBehavior,
        itemContent: LazyListScope.() -> Unit,
    )

    data class Horizontal(
        private val reverseLayout: Boolean = false,
        private val horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) {
            Arrangement.Start
        } else {
            Arrangement.End
        },
        private val verticalAlignment: Alignment.Vertical = Alignment.Top,
    ) : CNLazyListOrientation {
        @Composable
        override fun LazyContainer(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            flingBehavior: FlingBehavior,
            itemContent: LazyListScope.() -> Unit,
        ) {
            LazyRow(
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                reverseLayout = reverseLayout,
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = verticalAlignment,
                flingBehavior = flingBehavior,
                content = itemContent,
            )
        }
    }

    data class Vertical(
        private val reverseLayout: Boolean = false,
        private val verticalArrangement: Arrangement.Vertical = if (!reverseLayout) {
            Arrangement.Top
        } else {
            Arrangement.Bottom
        },
        private val horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    ) : CNLazyListOrientation {
        @Composable
        override fun LazyContainer(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            flingBehavior: FlingBehavior,
            itemContent: LazyListScope.() -> Unit,
        ) {
            LazyColumn(
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                reverseLayout = reverseLayout,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                flingBehavior = flingBehavior,
                content = itemContent,
            )
        }
    }
}
