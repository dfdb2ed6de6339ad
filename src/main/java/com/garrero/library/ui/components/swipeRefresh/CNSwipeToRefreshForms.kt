package com.garrero.library.ui.components.swipeRefresh

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [CNSwipeToRefresh] with its state named [isRefreshing], as the rewards screen names it. */
@Composable
fun CNSwipeToRefresh(
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) = CNSwipeToRefresh(refreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier, content = content)
