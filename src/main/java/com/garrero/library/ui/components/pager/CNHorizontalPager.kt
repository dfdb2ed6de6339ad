@file:OptIn(dev.chrisbanes.snapper.ExperimentalSnapperApi::class)

package com.garrero.library.ui.components.pager

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.theme.CNTheme
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState

/**
 * Extension of [HorizontalPager] with built-in [HorizontalPagerIndicator].
 *
 * @param pagerState [PagerState] to control.
 * @param modifier [Modifier] applied to external [Column].
 * @param pageSpacing [Dp] spacing in between pages.
 * @param pagePadding [PaddingValues] spacing in between the left/right edges and internal page views to show the neighboring content.
 * @param verticalAlignment [Alignment.Vertical] for items vertical alignment.
 * @param flingBehavior logic describing fling behavior.
 * @param key the scroll position will be maintained based on the key, which means if you add/remove items
 * before the current visible item the item with the given key will be kept as the first visible one.
 * @param userScrollEnabled whether or not swiping is enabled.
 * @param indicatorWidth [Dp] indicator width.
 * @param indicatorHeight [Dp] indicator height.
 * @param indicatorShape [Shape] indicator shape.
 * @param indicatorRowSpacing [Dp] spacing between indicators.
 * @param indicatorRowAlignment [Alignment.Horizontal] indicator row alignment.
 * @param indicatorRowPadding [PaddingValues] indicator row padding.
 * @param showIndicatorRow [Boolean] defines if the [HorizontalPagerIndicator] should be showed.
 * @param content the content displayed by a single page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
public fun CNHorizontalPager(
    count: Int,
    modifier: Modifier = Modifier,
    pagerState: PagerState = rememberPagerState(),
    pageSpacing: Dp = CNTheme.dimensions.spacerWidth.s,
    pagePadding: PaddingValues = PaddingValues(horizontal = CNTheme.dimensions.spacerWidth.s),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: FlingBehavior = PagerDefaults.flingBehavior(
        pagerState, endContentPadding = pagePadding.calculateEndPadding(LayoutDirection.Ltr)
    ),
    key: ((index: Int) -> Any)? = null,
    indicatorWidth: Dp = CNTheme.dimensions.spacerWidth.s,
    indicatorHeight: Dp = 2.dp,
    indicatorShape: Shape = CNTheme.shapes.Pill,
    indicatorRowSpacing: Dp = CNTheme.dimensions.spacerWidth.xxs,
    indicatorRowAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    indicatorRowPadding: PaddingValues = PaddingValues(vertical = CNTheme.dimensions.spacerHeight.s),
    showIndicatorRow: Boolean = true,
    userScrollEnabled: Boolean = true,
    content: @Composable PagerScope.(page: Int) -> Unit,
) {
    // The caller's modifier sizes and places this Column, not the pager itself. The pager always
    // fills the Column's width, and the indicator row sits directly below it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The indicator reads this same pagerState, so it follows the page that is scrolled to
        // here. With the default flingBehavior, snapping takes the end padding of pagePadding into
        // account. That padding is measured with LayoutDirection.Ltr whatever the actual layout
        // direction is.
        HorizontalPager(
            count = count,
            modifier = Modifier.fillMaxWidth(),
            state = pagerState,
            itemSpacing = pageSpacing,
            contentPadding = pagePadding,
            verticalAlignment = verticalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            key = key,
            content = content
        )

        // When this is false, only the pager is laid out and no space is kept for the indicator
        // row.
        if (showIndicatorRow) {
            // Padding comes after align, so indicatorRowPadding adds space around the aligned row
            // inside the Column. The row draws one indicator per page of pagerState.
            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .align(indicatorRowAlignment)
                    .padding(indicatorRowPadding),
                spacing = indicatorRowSpacing,
                indicatorWidth = indicatorWidth,
                indicatorHeight = indicatorHeight,
                indicatorShape = indicatorShape,
            )
        }
    }
}

/**
 * The background and the page borders make pageSpacing and pagePadding visible, so you can see how
 * much of the neighbouring pages shows at each edge.
 */
@Preview
@Composable
private fun CNHorizontalPagerPreview() {
    CNHorizontalPager(
        count = 10,
        modifier = Modifier
            .background(CNTheme.colors.surfaceSecondary)
            .padding(
                top = CNTheme.dimensions.spacerHeight.m,
                bottom = CNTheme.dimensions.spacerHeight.xs
            )
    ) { page ->
        Box(
            modifier = Modifier
                .border(1.dp, CNTheme.colors.borderPrimary, CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.xs))
                .padding(vertical = CNTheme.dimensions.spacerHeight.m)
        ) {
            Text(text = "Page #$page")
        }
    }
}

/**
 * Each page holds content with a fixed 250.dp size, while the pager still fills the full width.
 * This shows how fixed-size content sits inside a page.
 */
@Preview
@Composable
private fun CNHorizontalPagerPreview_FixedSize250() {
    CNHorizontalPager(
        count = 10,
        modifier = Modifier
            .padding(
                top = CNTheme.dimensions.spacerHeight.m,
                bottom = CNTheme.dimensions.spacerHeight.xs
            )
    ) { page ->
        Box(
            modifier = Modifier.size(250.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "Page #$page")
        }
    }
}
