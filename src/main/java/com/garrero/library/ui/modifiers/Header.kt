/*
 * Adds a lazy-grid item whose span is maxLineSpan, so it fills the whole row, as a section header.
 */
package com.garrero.library.ui.modifiers

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable

fun LazyGridScope.header(
  content: @Composable LazyGridItemScope.() -> Unit
) = item(
  span = { GridItemSpan(maxLineSpan) },
  content = content
)
