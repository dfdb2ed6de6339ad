/*
 * Renders a lazy list whose content depends on a load state: the empty or error slot replaces the
 * list, and otherwise the caller's items go into the orientation's container, with an optional
 * loading row appended. A derived flag watches the list's layout info to tell when the end is
 * near. A LaunchedEffect keyed on that flag calls the load callback when the list is IDLE. The
 * preview wires these together with local state: its callback switches to LOADING, appends items
 * after a delay on the main looper, then returns to IDLE.
 */
package com.garrero.library.ui.components.list

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNListHeaderModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The caller owns listState and must set it to something other than IDLE while loading. The
 * callback runs only when the pagination flag changes value, so staying near the end does not
 * repeat the call.
 */
@Composable
fun CNLazyListNew(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    orientation: CNLazyListNewOrientation = CNLazyListNewOrientation.Vertical(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    listState: CNLazyListNewState = CNLazyListNewState.IDLE,
    errorContent: (@Composable () -> Unit)? = null,
    emptyContent: (@Composable () -> Unit)? = null,
    itemLoadingContent: (@Composable () -> Unit)? = null,
    canPaginate: Boolean = false,
    onLoadMoreItems: (() -> Unit)? = null,
    itemContent: LazyListScope.() -> Unit
) {
    // Pagination starts once the last visible item is within 5 items of the end
    val shouldStartPaginate = remember(canPaginate) {
        // Recomputes whenever the layout info it reads changes. canPaginate is a key, so this is
        // rebuilt when the flag changes.
        derivedStateOf {
            if (canPaginate) {
                // If nothing is visible, -10 stands in for the index. With zero items this gives
                // -10 >= -5, which is false, so an empty layout never paginates. With 20 items, a
                // last visible index of 15 gives 15 >= 15, true; index 14 gives false.
                val lastIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -10
                lastIndex >= state.layoutInfo.totalItemsCount - 5
            } else {
                false
            }
        }
    }

    if (onLoadMoreItems != null) {
        // The key is only the boolean and listState is not a key. If the flag turns true while the
        // list is not IDLE, the call is skipped. It is not retried until the flag goes false and
        // then true again.
        LaunchedEffect(shouldStartPaginate.value) {
            if (shouldStartPaginate.value) {
                // Only IDLE triggers loading, so a load in progress, an error or an empty result
                // does not start another one.
                if (listState == CNLazyListNewState.IDLE) {
                    onLoadMoreItems.invoke()
                }
            }
        }
    }

    // EMPTY and ERROR replace the whole list, and a null slot for them renders nothing at all.
    when (listState) {
        CNLazyListNewState.EMPTY -> {
            emptyContent?.invoke()
        }
        CNLazyListNewState.ERROR -> {
            errorContent?.invoke()
        }
        else -> {
            // Any state other than EMPTY or ERROR draws the list, with the caller's items first.
            orientation.LazyContainer(modifier, state, contentPadding, flingBehavior) {
                itemContent()

                // Added after itemContent, so the loading row is the last entry and sits below the
                // existing items.
                if (listState == CNLazyListNewState.LOADING) {
                    if (itemLoadingContent != null) {
                        item { itemLoadingContent() }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CNLazyListPreview1() {
    var title by remember { mutableStateOf("Category Header") }
    var listLoadState by remember { mutableStateOf(CNLazyListNewState.IDLE) }
    // The list starts with six entries: one carousel at index 0 followed by five list items.
    val listData = remember {
        mutableStateListOf<BoundedListItem>().apply {
            val carTest = mutableStateListOf<BoundedListItem>().apply {
                for (i in 0 until 5) {
                    add(
                        CNListItemModel(
                            "This is an item $i",
                            "This is the body of that item. Very delicious food",
                            null,
                            if (i % 2 == 0) "http://google.com/" else null,
                            CNItemModelPresentation.Card
                        )
                    )
                }
            }

            // The five card items live inside this single carousel entry, not in the outer list.
            add(CNCarouselModel(title = "Recently Ordered", listData = carTest))

            for (i in 0 until 5) {
                add(
                    CNListItemModel(
                        "This is an item $i",
                        "This is the body of that item. Very delicious food",
                        "$0.00",
                        if (i % 2 == 0) "http://google.com/" else null,
                        CNItemModelPresentation.ListItem
                    )
                )
            }
        }
    }
    // Remembered so the same lambda instance is passed across recompositions. It writes
    // listLoadState through the delegated state and appends to listData.
    val onLoadMoreItems: () -> Unit = remember {
        {
            listLoadState = CNLazyListNewState.LOADING
            val items = mutableListOf<CNListItemModel>().apply {
                add(
                    CNListItemModel(
                        "This is an item 1",
                        "This is the body of that item. Very delicious food",
                        "$0.00",
                        "http://google.com/",
                        CNItemModelPresentation.ListItem
                    )
                )
                add(
                    CNListItemModel(
                        "This is an item 2",
                        "This is the body of that item. Very delicious food",
                        "$0.00",
                        null,
                        CNItemModelPresentation.ListItem
                    )
                )
            }
            // The post runs on the main looper after 5000 ms, so the state writes happen on the
            // main thread.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    listData.addAll(items)
                    // Returning to IDLE lets the next near-end signal call onLoadMoreItems again.
                    listLoadState = CNLazyListNewState.IDLE
                }, 5000
            )
        }
    }

    val itemContent: LazyListScope.() -> Unit = remember {
        {
            // The count is read from listData.size each time this scope lambda runs, so appended
            // entries become new rows.
            items(
                listData.size,
                contentType = {
                    // if you have multiple items in the list, please provide the
                    // contentType for better recycling:
                    null
                }
            ) { index ->
                listData[index].ProvideComposable(index)

                // Only header and list-item entries get a divider, and never the last index. With
                // six entries, index 0 (the carousel) and index 5 get none.
                if (listData[index] is CNListHeaderModel<*> || listData[index] is CNListItemModel) {
                    if (index < (listData.lastIndex)) {
                        Divider(
                            modifier = Modifier.padding(horizontal = CNTheme.dimensions.spacerWidth.s),
                            color = CNTheme.colors.borderPrimary,
                            thickness = CNTheme.dimensions.stroke.a,
                            startIndent = 0.dp
                        )
                    }
                }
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
                modifier = Modifier.padding(bottom = CNTheme.dimensions.spacerWidth.s),
                style = CNTheme.textStyle.headline1
            )

            CNLazyListNew(
                contentPadding = PaddingValues(bottom = CNTheme.dimensions.spacerHeight.l),
                listState = listLoadState,
                itemLoadingContent = {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.padding(CNTheme.dimensions.spacerWidth.xl),
                            color = CNTheme.colors.contentActive,
                        )
                    }
                },
                canPaginate = false,
                onLoadMoreItems = onLoadMoreItems,
                itemContent = itemContent
            )
        }
    }
}
