/*
 * Wraps any content in a Box that reacts to a pull-down gesture using Material pull-refresh, and
 * draws a spinner at the top center while the caller's refreshing flag is true. The component
 * never changes that flag itself. The caller must set it to true when onRefresh fires and back to
 * false when loading ends. A preview drives this with a coroutine that simulates a load and then
 * lengthens a list.
 */
package com.garrero.library.ui.components.swipeRefresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.ListItem
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.components.list.CNLazyListNew

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Material Refresh Control
 *
 * This container can be used to refresh the content. Swipe to refresh, then a loading indicator will appear at the top.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CNSwipeToRefresh(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The state reads refreshing and onRefresh on each recomposition. Pulling past its threshold
    // and releasing calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)

    Box(
        modifier = modifier.pullRefresh(pullRefreshState)
    ) {
        // Content is drawn before the indicator, so the indicator paints above it.
        content()

        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Preview(
    showBackground = true,
    backgroundColor = 0xffffff,
)
@Composable
fun CNSwipeToRefreshPreview() {
    val refreshScope = rememberCoroutineScope()
    val refreshing = remember { mutableStateOf(false) }
    val itemCount = remember { mutableStateOf(15) }

    // The flag is set before the 1500 ms delay so the spinner stays visible during the simulated
    // load. After the delay five rows are added, for example 15 becomes 20.
    fun refresh() = refreshScope.launch {
        refreshing.value = true
        delay(1500)
        itemCount.value += 5
        refreshing.value = false
    }

    CNSwipeToRefresh(
        refreshing = refreshing.value,
        onRefresh = ::refresh,
        content = {
            Modifier.fillMaxSize().let {
                // Rows are emitted only while not refreshing, so the list shows as empty during
                // the simulated load.
                CNLazyListNew(
                    modifier = it,
                    itemContent = {
                        if (!refreshing.value) {
                            items(itemCount.value) {
                                ListItem {
                                    // Labels count down. With 20 rows, index 0 shows "Item 20" and
                                    // index 19 shows "Item 1".
                                    Text("Item ${itemCount.value - it}")
                                }
                            }
                        }
                    }
                )
            }
        }
    )
}
