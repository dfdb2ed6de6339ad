/*
 * Renders a screen header whose large title row can be slid up out of view by a vertical swipe,
 * leaving a compact bar pinned on top. The two public CNHeader overloads turn either a text action
 * or one or two trailing icons into an actions slot. They forward to a private CNHeader, which
 * pairs a CNHeaderBar with a headline title inside CNHeaderCollapsableLayout. That layout measures
 * the headline once and stores its height. It then builds swipe anchors from that height and
 * shifts and clips the headline by the swipe offset of the shared CNHeaderState. The same state's
 * collapseProgress sets the bar title's alpha and, optionally, the rule line's alpha, so one state
 * object keeps every part in step.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.header

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.garrero.R
import com.garrero.library.ui.components.link.CNLinkIcon
import com.garrero.library.ui.components.link.CNLinkIconStyle
import com.garrero.library.ui.components.link.CNLinkText
import com.garrero.library.ui.components.link.CNLinkTextStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Remembers one CNHeaderState per call site with no keys, so position and canCollapse are read
 * only on the first composition; later changes to either argument do not reach the kept state.
 */
@Composable
fun rememberCNHeaderState(
    position: CNHeaderPosition = CNHeaderPosition.Expanded,
    canCollapse: (CNHeaderPosition) -> Boolean = { true }
): CNHeaderState {
    return remember { CNHeaderState(position, canCollapse) }
}

/**
 * Public overload for a header with at most one text action on the right. A null action passes a
 * null actions slot, so the bar shows no trailing row at all rather than an empty one.
 */
@Composable
fun CNHeader(
    title: String,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
    swipeable: Boolean = true,
    showRuleLine: CNHeaderRuleLine = CNHeaderRuleLine.Always,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    leadingIcon: CNIconModel? = null,
    onLeadingIconClick: () -> Unit = {},
    action: String? = null,
    onActionClick: () -> Unit = {}
) {
    CNHeader(
        title = title,
        modifier = modifier,
        headerState = headerState,
        swipeable = swipeable,
        showRuleLine = showRuleLine,
        backgroundColor = backgroundColor,
        leadingIcon = leadingIcon,
        onLeadingIconClick = onLeadingIconClick,
        actions = action?.let {
            {
                // Uses the action string, known to be non-null inside the let; maxLines 1 keeps
                // the action to a single line inside the bar.
                CNLinkText(
                    text = action,
                    textStyle = CNTheme.textStyle.sublabel1,
                    style = CNLinkTextStyle.Primary,
                    maxLines = 1,
                    onClick = onActionClick
                )
            }
        },
    )
}

/**
 * Overload with icon actions: the first trailing icon is required and the second is optional, and
 * each has its own click callback wrapped in safeClickable.
 */
@Composable
fun CNHeader(
    title: String,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
    swipeable: Boolean = true,
    showRuleLine: CNHeaderRuleLine = CNHeaderRuleLine.Always,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    leadingIcon: CNIconModel? = null,
    onLeadingIconClick: () -> Unit = {},
    firstTrailingIcon: CNIconModel,
    onFirstTrailingIconClick: () -> Unit = {},
    secondTrailingIcon: CNIconModel? = null,
    onSecondTrailingIconClick: () -> Unit = {}
) {
    CNHeader(
        title = title,
        modifier = modifier,
        headerState = headerState,
        swipeable = swipeable,
        showRuleLine = showRuleLine,
        backgroundColor = backgroundColor,
        leadingIcon = leadingIcon,
        onLeadingIconClick = onLeadingIconClick,
        actions = {
            CNLinkIcon(
                icon = firstTrailingIcon.icon,
                iconDescription = firstTrailingIcon.iconDescription,
                style = CNLinkIconStyle.Default,
                modifier = Modifier.safeClickable { onFirstTrailingIconClick() }
            )
            secondTrailingIcon?.let {
                // Emitted after the first icon inside the actions RowScope, so it sits to that
                // icon's right, spaced by the actions Row in CNHeaderBar.
                CNLinkIcon(
                    icon = secondTrailingIcon.icon,
                    iconDescription = secondTrailingIcon.iconDescription,
                    style = CNLinkIconStyle.Default,
                    modifier = Modifier.safeClickable { onSecondTrailingIconClick() }
                )
            }
        }
    )
}

/**
 * Shared implementation behind both public overloads. The same title is shown twice: as the small
 * bar title, whose alpha follows headerState.collapseProgress, and as the large headline that the
 * layout slides away.
 */
@Composable
private fun CNHeader(
    title: String,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState,
    swipeable: Boolean,
    showRuleLine: CNHeaderRuleLine = CNHeaderRuleLine.Always,
    backgroundColor: Color,
    leadingIcon: CNIconModel? = null,
    onLeadingIconClick: () -> Unit = {},
    actions: (@Composable RowScope.() -> Unit)? = null
) {
    // Only collapsableContent is shifted and clipped by the swipe; pinnedContent keeps its full
    // size, so the bar and its actions stay usable in both positions.
    CNHeaderCollapsableLayout(
        pinnedContent = {
            CNHeaderBar(
                title = title,
                titleAlpha = headerState.collapseProgress,
                backgroundColor = backgroundColor,
                leadingIcon = leadingIcon,
                onLeadingIconClick = onLeadingIconClick,
                actions = actions
            )
        },
        collapsableContent = {
            CNText(
                text = title,
                style = CNTheme.textStyle.headline1,
                modifier = Modifier.padding(
                   horizontal = CNTheme.dimensions.spacerWidth.s,
                   vertical = CNTheme.dimensions.spacerHeight.s
                ),
                maxLines = 1
            )
        },
        modifier = modifier,
        headerState = headerState,
        swipeable = swipeable,
        showRuleLine = showRuleLine,
        backgroundColor = backgroundColor
    )
}

/**
 * Stacks pinnedContent over collapsableContent and lets a vertical swipe move the collapsable part
 * between two anchors: Expanded at offset 0 and Collapsed at minus its measured height. It works
 * with any pinned and collapsable pair. The rule line on the bottom edge is always drawn, with its
 * alpha chosen by showRuleLine.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CNHeaderCollapsableLayout(
    pinnedContent: @Composable () -> Unit,
    collapsableContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
    swipeable: Boolean = true,
    showRuleLine: CNHeaderRuleLine = CNHeaderRuleLine.Always,
    backgroundColor: Color = CNTheme.colors.surfacePrimary
) {
    // Null until the collapsable content has been measured once. It is written from inside the
    // layout block below, and because it is snapshot state, the write recomposes this function so
    // the anchors can be built. Only the first measured height is ever stored.
    val collapsableContentHeightPx = remember { mutableStateOf<Float?>(null) }
    val height = collapsableContentHeightPx.value
    // Until the height is known, no swipe modifier is attached. Afterwards the anchors map minus
    // the height to Collapsed and 0 to Expanded; for example, a 120 px headline gives anchors -120
    // and 0.
    val swipeModifier =
        height
            ?.let {
                // FractionalThreshold(0.5f) puts the release point halfway between the anchors, 60
                // px into a 120 px travel. enabled = swipeable switches only the drag gesture on
                // or off.
                Modifier.swipeable(
                    state = headerState.swipeState,
                    anchors = mapOf(
                        -it to CNHeaderPosition.Collapsed,
                        0f to CNHeaderPosition.Expanded
                    ),
                    thresholds = { _, _ -> FractionalThreshold(0.5f) },
                    orientation = Orientation.Vertical,
                    enabled = swipeable
                )
            }
            ?: Modifier

    // swipeModifier is applied to the outer Box, so a drag anywhere on the header, the pinned bar
    // included, moves the swipe state.
    Box(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .then(swipeModifier)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Laid out first and never offset, so the pinned content stays at the top while the
            // box below it shrinks.
            pinnedContent()

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clipToBounds()
                    // The first measure records the full content height; afterwards the content
                    // is shifted by the swipe offset and the reported height shrinks with it.
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // Once the height is recorded, the swipe offset is rounded and clamped
                        // between minus the content height and 0. An offset of -150 for a 120 px
                        // headline is therefore placed at -120, fully hidden and no further.
                        val offsetY = if (collapsableContentHeightPx.value != null) {
                            headerState.swipeState.offset.value
                                .roundToInt()
                                .coerceIn(-placeable.height, 0)
                        } else {
                            // First pass: the height is stored and the offset is taken from the
                            // state's current position, since the swipe has no anchors yet. A
                            // state created Collapsed therefore starts fully hidden instead of
                            // flashing expanded.
                            collapsableContentHeightPx.value = placeable.height.toFloat()
                            (if (headerState.currentPosition == CNHeaderPosition.Expanded) 0 else -placeable.height)
                        }
                        // The reported height is the visible part. Content 120 px tall with offset
                        // -30 reports 90 px and is placed 30 px up, where clipToBounds hides it.
                        // The floor of 0 keeps the height from going negative.
                        val minSize = (placeable.height + offsetY).coerceAtLeast(0)
                        layout(placeable.width, minSize) {
                            placeable.place(0, offsetY)
                        }
                    }
            ) {
                collapsableContent()
            }
        }

        // Rule-line alpha is fully shown, fully hidden, or, for OnCollapseOnly, equal to
        // headerState.collapseProgress.
        val alpha = when (showRuleLine) {
            CNHeaderRuleLine.Always -> 1f
            CNHeaderRuleLine.Never -> 0f
            CNHeaderRuleLine.OnCollapseOnly -> headerState.collapseProgress
        }
        // Aligned to BottomCenter of the outer Box, the divider overlays the bottom edge of the
        // Column instead of adding height below it, so it tracks the header's shrinking height.
        Divider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .alpha(alpha)
                .fillMaxWidth(),
            color = CNTheme.colors.borderPrimary,
            thickness = CNTheme.dimensions.stroke.a
        )
    }
}

/**
 * Single-line bar with an optional leading icon, a weighted title and an optional actions row. It
 * is also usable on its own with titleAlpha left at 1.
 */
@Composable
fun CNHeaderBar(
    title: String,
    modifier: Modifier = Modifier,
    titleAlpha: Float = 1f,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    leadingIcon: CNIconModel? = null,
    onLeadingIconClick: () -> Unit = {},
    actions: (@Composable RowScope.() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
    ) {
        leadingIcon?.let {
            CNLinkIcon(
                icon = leadingIcon.icon,
                iconDescription = leadingIcon.iconDescription,
                style = CNLinkIconStyle.Default,
                modifier = Modifier.safeClickable { onLeadingIconClick() }
            )
        }

        // weight(1f) measures the title after the unweighted icon and actions, so they keep their
        // natural size and the title gets the width that is left. The alpha applies to the title
        // only, never to the icons.
        CNText(
            text = title,
            style = CNTheme.textStyle.title2,
            modifier = Modifier
                .weight(1f)
                .alpha(titleAlpha),
            maxLines = 1
        )

        // Actions get their own Row, so they are spaced by spacerWidth.m among themselves, while
        // the outer Row uses spacerWidth.s between the title and this group.
        actions?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.m),
                verticalAlignment = Alignment.CenterVertically
            ) {
                actions()
            }
        }
    }
}

/**
 * Interactive preview: the list's nested scroll is routed to headerState.nestedScrollConnection.
 * The sticky row can flip the swipeable flag or animate the header to the opposite position.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@PreviewLightDark
@Composable
private fun CNHeaderPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        var isSwipeable by remember { mutableStateOf(true) }
        val headerState = rememberCNHeaderState()
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        CNHeader(
            title = "Title",
            headerState = headerState,
            swipeable = isSwipeable,
            leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back"),
            onLeadingIconClick = {
                Toast.makeText(context, "onLeadingIconClick", Toast.LENGTH_SHORT).show()
            },
            firstTrailingIcon = CNIconModel(R.drawable.v_icon_heart_thin_medium, "Favorite"),
            onFirstTrailingIconClick = {
                Toast.makeText(context, "onFirstTrailingIconClick", Toast.LENGTH_SHORT).show()
            },
            secondTrailingIcon = CNIconModel(R.drawable.v_icon_heart_thin_medium, "Favorite"),
            onSecondTrailingIconClick = {
                Toast.makeText(context, "onSecondTrailingIconClick", Toast.LENGTH_SHORT).show()
            }
        )

        val itemsPadding = PaddingValues(
            horizontal = CNTheme.dimensions.spacerWidth.m,
            vertical = CNTheme.dimensions.spacerHeight.s
        )
        LazyColumn(
            modifier = Modifier
                .background(CNTheme.colors.surfacePrimary)
                .fillMaxWidth()
                .nestedScroll(headerState.nestedScrollConnection)
        ) {
            // stickyHeader needs ExperimentalFoundationApi; it keeps the control row at the top of
            // the list while the items scroll under it.
            stickyHeader {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CNTheme.colors.surfacePrimary)
                        .padding(itemsPadding),
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.m)
                ) {
                    CNLinkText(
                        text = if (isSwipeable) "Disable swipe" else "Enable swipe",
                        textStyle = CNTheme.textStyle.sublabel1,
                        style = CNLinkTextStyle.Primary,
                        onClick = { isSwipeable = !isSwipeable }
                    )
                    CNLinkText(
                        text = "Toggle header",
                        textStyle = CNTheme.textStyle.sublabel1,
                        style = CNLinkTextStyle.Primary,
                        onClick = {
                            coroutineScope.launch {
                                // animateTo suspends, so it runs in the remembered coroutine
                                // scope; the target is whichever position is not currentPosition.
                                headerState.swipeState.animateTo(
                                    if (headerState.currentPosition == CNHeaderPosition.Expanded) {
                                        CNHeaderPosition.Collapsed
                                    } else {
                                        CNHeaderPosition.Expanded
                                    }
                                )
                            }
                        }
                    )
                }
            }
            // A hundred items give the list enough scroll distance to drive the header through the
            // nested scroll connection.
            items(100) {
                CNText(
                    text = "Item $it",
                    modifier = Modifier.padding(itemsPadding)
                )
            }
        }
    }
}

/**
 * Non-swipeable header above a plain body with no nested scroll link, so the headline stays fully
 * expanded.
 */
@PreviewLightDark
@Composable
private fun CNHeaderPreviewWithNonScrollableBody() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CNHeader(
            title = "Title",
            swipeable = false
        )
        CNText(
            text = "Non-scrollable body",
            style = CNTheme.textStyle.headline1,
            modifier = Modifier.padding(CNTheme.dimensions.spacerWidth.m),
        )
    }
}

/**
 * Headers created Collapsed with swipe off show only the bar. They test long titles against two
 * trailing icons, one trailing icon, a leading icon only, and no icons at all.
 */
@PreviewLightDark
@Composable
private fun CNHeaderPreviewBar() {
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start
    ) {
        CNHeader(
            title = "This is a very very very very long long long title",
            headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed),
            swipeable = false,
            leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back"),
            firstTrailingIcon = CNIconModel(R.drawable.v_icon_heart_thin_medium, "Favorite"),
            secondTrailingIcon = CNIconModel(R.drawable.v_icon_heart_thin_medium, "Favorite")
        )

        CNHeader(
            title = "This is a very very very very long long long title",
            headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed),
            swipeable = false,
            leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back"),
            firstTrailingIcon = CNIconModel(R.drawable.v_icon_heart_thin_medium, "Favorite")
        )

        CNHeader(
            title = "This is a very very very very long long long long long title",
            headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed),
            swipeable = false,
            leadingIcon = CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back")
        )

        CNHeader(
            title = "This is a very very very very long long long long long long title",
            headerState = rememberCNHeaderState(position = CNHeaderPosition.Collapsed),
            swipeable = false
        )
    }
}

/**
 * Default header over an empty list with no nested scroll link, so the list never drives
 * collapsing; only a direct swipe on the header does.
 */
@PreviewLightDark
@Composable
private fun CNHeaderPreviewNonCollapsable() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CNHeader(
            title = "Title"
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
        }
    }
}

/**
 * Pull-to-refresh around a list whose nested scroll also feeds the header state, with the rule
 * line set to OnCollapseOnly. onRefresh sets the flag and clears it after a 1000 ms delay.
 */
@PreviewLightDark
@Composable
private fun CNHeaderPreviewWithSwipeRefresh() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val headerState = rememberCNHeaderState(CNHeaderPosition.Expanded)
        CNHeader(
            title = "Title",
            headerState = headerState,
            showRuleLine = CNHeaderRuleLine.OnCollapseOnly
        )

        val coroutineScope = rememberCoroutineScope()
        val isRefreshing = remember { mutableStateOf(false) }
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing.value),
            onRefresh = {
                isRefreshing.value = true
                coroutineScope.launch {
                    delay(1000)
                    isRefreshing.value = false
                }
            }
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .nestedScroll(headerState.nestedScrollConnection)
            ) {
            }
        }
    }
}
