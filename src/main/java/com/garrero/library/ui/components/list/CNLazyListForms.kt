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

/** [CNLazyListNew] with its scroll state named [lazyListState]; the rows come from [itemContent]. */
@Composable
fun CNLazyListNew(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier,
    contentPadding: androidx.compose.foundation.layout.PaddingValues =
        androidx.compose.foundation.layout.PaddingValues(),
    orientation: CNLazyListNewOrientation = CNLazyListNewOrientation.Vertical(),
    itemContent: androidx.compose.foundation.lazy.LazyListScope.() -> Unit,
) = CNLazyListNew(
    modifier = modifier,
    state = lazyListState,
    contentPadding = contentPadding,
    orientation = orientation,
    itemContent = itemContent
)

/** [CNLazyListNew] with its rows named [content]. */
@Composable
fun CNLazyListNew(
    content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
) = CNLazyListNew(modifier = modifier, state = state, itemContent = content)

/** [CNListLink] as the order detail calls it: the row's model and what a click does. */
@Composable
fun <R> CNListLink(
    onClickListener: () -> Unit,
    model: com.garrero.library.ui.models.CNListLinkModel<R>,
    modifier: Modifier = Modifier,
) = CNListLink(listLinkModel = model, modifier = modifier, onClick = onClickListener)

/**
 * [CNListLink] as the legal list calls it: a row titled [text] with [iconModel] at its end, whose
 * click runs [withAction]. The row never shows the link itself, masked or not.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CNListLink(
    withAction: () -> Unit,
    text: String,
    iconModel: com.garrero.library.ui.models.CNIconModel?,
    maskedLink: Boolean,
    modifier: Modifier = Modifier,
) = CNListLink(title = text, rightIcon = iconModel, modifier = modifier, onClick = withAction)
