/*
 * Chooses between a horizontal and a vertical lazy list behind one composable entry point. Each
 * orientation is a data class that holds its own layout settings. Its LazyContainer forwards the
 * caller's modifier, state, padding, fling behavior and item builder to LazyRow or LazyColumn
 * together with those settings. Callers pick an orientation value once and then call
 * LazyContainer, so the calling code does not branch on direction.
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

/**
 * Orientation for a lazy list, which is either [Horizontal] or [Vertical].
 */
sealed interface CNLazyListNewOrientation {

    /**
     * A horizontal orientation for a lazy list, which displays items in a horizontal lazy row.
     */
    data class Horizontal(
        private val reverseLayout: Boolean = false,
        private val horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
        private val verticalAlignment: Alignment.Vertical = Alignment.Top
    ) : CNLazyListNewOrientation {
        /**
         * The default arrangement follows reverseLayout when the instance is built, so
         * Horizontal(reverseLayout = true) packs items at Arrangement.End. An explicitly passed
         * horizontalArrangement is used as given, whatever reverseLayout is.
         */
        @Composable
        override fun LazyContainer(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            flingBehavior: FlingBehavior,
            itemContent: LazyListScope.() -> Unit
        ) {
            // The caller's item builder becomes the row's content, so the items are declared by
            // the caller and this class only supplies direction and placement.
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

    /**
     * A vertical orientation for a lazy list, which displays items in a vertical lazy column.
     */
    data class Vertical(
        private val reverseLayout: Boolean = false,
        private val verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
        private val horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    ) : CNLazyListNewOrientation {
        /**
         * In the same way, Vertical(reverseLayout = true) defaults to Arrangement.Bottom, which
         * keeps a reversed column anchored at its bottom edge.
         */
        @Composable
        override fun LazyContainer(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            flingBehavior: FlingBehavior,
            itemContent: LazyListScope.() -> Unit
        ) {
            // The column receives the same shared parameters as the row. Only the arrangement and
            // alignment axes differ.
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

    /**
     * Every orientation must render a lazy container from these shared parameters. The layout
     * direction and placement come from the implementing instance, not from the arguments.
     */
    @Composable
    fun LazyContainer(
        modifier: Modifier,
        state: LazyListState,
        contentPadding: PaddingValues,
        flingBehavior: FlingBehavior,
        itemContent: LazyListScope.() -> Unit
    )
}
