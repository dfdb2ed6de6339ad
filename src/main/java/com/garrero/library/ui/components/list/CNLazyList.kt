package com.garrero.library.ui.components.list

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNListMenuItemModel
import com.garrero.library.ui.theme.CNTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * [CNLazyList] is a versatile composable function that displays a scrollable list of items with support for
 * pagination, dividers, and various orientations.
 *
 * @param listData The list of [BoundedListItem] objects to be displayed.
 * @param modifier Applied to the [LazyList] composable.
 * @param state Used to control the [LazyList] and observe its state.
 * @param contentPadding [PaddingValues] applied to the [LazyList] composable.
 * @param orientation The orientation of the list, which can be either vertical or horizontal.
 * @param flingBehavior The fling behavior to use for scrolling.
 * @param loadState The current pagination state, indicating if more items can be loaded.
 * @param errorContent A composable function to provide an error state view when pagination fails.
 * @param itemLoadingContent A composable function to provide a loading state view when more items are
 * being loaded.
 * @param dividerContent A composable function to provide dividers between items.
 * @param onLoadMoreItems A callback invoked when more items should be loaded (pagination).
 * @param onFirstVisibleItemChanged A callback invoked with the index of the first visible item in the list.
 */
@Composable
fun CNLazyList(
    listData: List<BoundedListItem>,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    orientation: CNLazyListOrientation = CNLazyListOrientation.Vertical(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    loadState: CNLazyListPaginationState = CNLazyListPaginationState.NotLoading(),
    errorContent: (@Composable () -> Unit)? = null,
    itemLoadingContent: (@Composable () -> Unit)? = null,
    dividerContent: (@Composable (Int) -> Unit)? = null,
    onLoadMoreItems: () -> Unit = {},
    onFirstVisibleItemChanged: (Int) -> Unit = {},
) {
    // Trigger pagination when the last item is visible or near the end
    val shouldTriggerLoadMore = derivedStateOf {
        // Only the last visible index matters here. When nothing is laid out it becomes -1, which
        // never passes the threshold.
        val layoutInfo = state.layoutInfo
        val totalItemsCount = layoutInfo.totalItemsCount
        // The threshold counts every lazy item, including the loading footer. With 10 items, 10 *
        // 0.7 = 7.0, so loading starts once index 7 (the eighth item) is on screen.
        val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1

        // Trigger only when the user has scrolled past 70% of the items
        listData.isNotEmpty() && lastVisibleItemIndex >= totalItemsCount * 0.7 && totalItemsCount != 0 &&
                loadState is CNLazyListPaginationState.NotLoading && loadState.canPaginate
    }

    // The effect restarts whenever the derived value flips. Together with filter and
    // distinctUntilChanged, this means onLoadMoreItems runs once per false-to-true change, not on
    // every scroll frame while the condition stays true.
    LaunchedEffect(shouldTriggerLoadMore.value) {
        snapshotFlow { shouldTriggerLoadMore.value }
            .filter { it }
            .distinctUntilChanged()
            .collect { onLoadMoreItems() }
    }

    // Execute the onFirstVisibleItemChanged callback with current first visible item index
    val firstVisibleItemIndex by remember {
        // Wrapping the read in derivedStateOf means only index changes recompose this function,
        // not every pixel of scroll offset.
        derivedStateOf { state.firstVisibleItemIndex }
    }
    // This runs on every recomposition of this function, so the callback can receive the same
    // index more than once.
    onFirstVisibleItemChanged(firstVisibleItemIndex)

    // An Error state replaces the whole list rather than adding a row after it. With no
    // errorContent, nothing is drawn.
    if (loadState is CNLazyListPaginationState.Error) {
        errorContent?.invoke()
    } else {
        orientation.LazyContainer(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            flingBehavior = flingBehavior
        ) {
            // An empty key falls back to the item's Int index. Those keys shift when items are
            // inserted earlier in the list. Non-empty keys must be unique, because the lazy list
            // rejects duplicate keys.
            itemsIndexed(
                items = listData,
                key = { index, item -> item.key.takeIf { it.isNotEmpty() } ?: index }
            ) { index, item ->
                item.ProvideComposable(index)
                // The divider is drawn inside the same item slot, so it moves and recycles with
                // its item. The caller gets the index and decides whether to draw anything, for
                // example skipping the last row.
                dividerContent?.invoke(index)
            }
            // The footer only appears when the list already has items. While it shows, it adds one
            // to totalItemsCount.
            if (loadState is CNLazyListPaginationState.Loading && listData.isNotEmpty() && itemLoadingContent != null) {
                item {
                    itemLoadingContent()
                }
            }
        }
    }
}

@Composable
@Preview
private fun CNLazyListPreview() {
    var title by remember { mutableStateOf("Category Header") }
    var listLoadState by remember {
        mutableStateOf(
            CNLazyListPaginationState.NotLoading() as CNLazyListPaginationState
        )
    }
    val list = remember {
        mutableStateListOf<BoundedListItem>().apply {
            val internalList = mutableStateListOf<BoundedListItem>()
            // Five card items, indices 0 to 4, are grouped into the single carousel row below.
            // Even indices get an image URL.
            for (i in 0..4) {
                val obj = CNListItemModel(
                    title = "This is an item $i",
                    body = "This is the body of that item. Very delicious food",
                    imageUrl = if (i % 2 == 0) { "http://google.com/" } else { null },
                    presentation = CNItemModelPresentation.Card
                )
                internalList.add(obj)
            }

            add(CNCarouselModel(
                title = "Recently Ordered",
                listData = internalList
            ))

            add(CNListHeaderModel("This is some title 0"))

            for (i in 0..4) {
                val obj = CNListItemModel(
                    title = "This is an item $i",
                    body = "This is the body of that item. Very delicious food",
                    price = "$0.00",
                    imageUrl = if (i % 2 == 0) { "http://google.com/" } else { null },
                    presentation = CNItemModelPresentation.ListItem
                )
                add(obj)
            }
        }
    }

    CNTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CNText(
                text = title,
                style = CNTheme.textStyle.headline1,
                modifier = Modifier.padding(bottom = CNTheme.dimensions.spacerWidth.s),
            )

            CNLazyList(
                listData = list,
                loadState = listLoadState,
                itemLoadingContent = {},
                dividerContent = { index ->
                    if ((list[index] is CNListHeaderModel || list[index] is CNListItemModel) && index < list.lastIndex) {
                        Divider(
                            modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                            color = CNTheme.colors.borderPrimary,
                            thickness = CNTheme.dimensions.stroke.a
                        )
                    }
                },
                onLoadMoreItems = {
                    listLoadState = CNLazyListPaginationState.Loading
                    val new = mutableListOf<BoundedListItem>(
                        CNListItemModel(
                            title = "This is an item 1",
                            body = "This is the body of that item. Very delicious food",
                            price = "$0.00",
                            imageUrl = "http://google.com/",
                            presentation = CNItemModelPresentation.ListItem
                        ),
                        CNListItemModel(
                            title = "This is an item 2",
                            body = "This is the body of that item. Very delicious food",
                            price = "$0.00",
                            presentation = CNItemModelPresentation.ListItem
                        )
                    )
                    val handler = android.os.Handler(android.os.Looper.getMainLooper())
                    handler.postDelayed({
                        // New items are appended first, then the state is set back to NotLoading.
                        // Until then, the Loading state set in this callback keeps another load
                        // from starting.
                        list.addAll(new)
                        listLoadState = CNLazyListPaginationState.NotLoading()
                    }, 5000) // waits 5 seconds
                },
                contentPadding = PaddingValues(
                    bottom = CNTheme.dimensions.spacerHeight.l
                )
            )
        }
    }
}

@Composable
fun CNListItem(listItemModel: CNListItemModel, onClick: () -> Unit) {
    // Only the display fields are copied across. data is always an empty string here.
    val menuItemModel = CNListMenuItemModel(
        title = listItemModel.title,
        body = listItemModel.body,
        price = listItemModel.price,
        imageUrl = listItemModel.imageUrl,
        data = "",
    )
    CNListMenuItem(
        model = menuItemModel,
        onClick = onClick
    )
}

@Composable
fun CNCarouselItem(title: String, body: String?, onClick: () -> Unit) {
    CNCard(
        modifier = Modifier
            .width(CNTheme.dimensions.cardWidth.b)
            .height(CNTheme.dimensions.cardHeight.c)
    ) {
        // fillMaxSize makes the menu item take the card's fixed width and height.
        CNListMenuItem(
            modifier = Modifier.fillMaxSize(),
            model = CNListMenuItemModel(title = title, body = body, data = ""),
            onClick = onClick
        )

    }
}
