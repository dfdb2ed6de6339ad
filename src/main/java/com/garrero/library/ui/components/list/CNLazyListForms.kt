package com.garrero.library.ui.components.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The lazy list as the app's screens call it.

/**
 * [CNLazyList] given the [items], the list's state (as [state] or [listState]), what is drawn
 * between rows (as [separator] or [divider]) and what loads more rows.
 */
@Composable
fun CNLazyList(
    items: List<BoundedListItem>,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    listState: LazyListState = state,
    loadState: CNLazyListPaginationState = CNLazyListPaginationState.NotLoading(),
    separator: (@Composable (Int) -> Unit)? = null,
    divider: (@Composable (Int) -> Unit)? = separator,
    loadMore: () -> Unit = {},
) = CNLazyList(
    listData = items,
    modifier = modifier,
    state = listState,
    loadState = loadState,
    dividerContent = divider,
    onLoadMoreItems = loadMore
)

/** [CNLazyList] of [listItems] with [footerContent] drawn under the list. */
@Composable
fun CNLazyList(
    listItems: List<BoundedListItem>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    footerContent: @Composable () -> Unit,
) {
    Column(modifier = modifier) {
        CNLazyList(listData = listItems, state = listState)
        footerContent()
    }
}
