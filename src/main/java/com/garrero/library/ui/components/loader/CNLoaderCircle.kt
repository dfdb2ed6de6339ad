package com.garrero.library.ui.components.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.zIndex
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garrero.library.ui.theme.CNTheme

/**
 * CNLoaderCircle is used to wrap the loading spinner
 * in a circular shape. It is used in contexts that require
 * loading but want to display the loading below other
 * content and/or want to wrap the loader.
 *
 * This is typically displayed above contend using the zIndex, e.g.
 *
 * val categoryListState = rememberLazyListState()
 * Box() {
 *      LazyRow(
 *          state = categoryListState,
 *          modifier = Modifier
 *        )
 *
 *
 *      CNLoaderCircle(modifier = Modifier
 *          .padding(top = cnDim24dp)
 *          .zIndex(categoryListState.firstVisibleItemIndex.toFloat() + 1F)
 *          .align(Alignment.TopCenter)
 *      )
 * }.
 *
 * @param modifier The modifier to be applied to the loader circle.
 */
@Composable
public fun CNLoaderCircle(
    elevation: Dp = 0.dp,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, so its padding, zIndex and alignment stay outside
    // the circle. The circle itself is drawn at the fixed boundingBox.m size.
    Box(modifier = modifier
        .background(color = CNTheme.colors.surfacePrimary, shape = CircleShape)
        .size(size = CNTheme.dimensions.boundingBox.m)
    ) {
        // The spinner is always Small here and is centered in the circle.
        CNLoader(
            size = CNLoaderSize.Small,
            modifier = Modifier
                .align(alignment = Alignment.Center)
        )
    }
}

@Preview
@Composable
private fun CNLoaderOverlayPreview() {
    Box(modifier = Modifier
        .background(color = CNTheme.colors.basil1)
    ) {
        // align and zIndex only work because this sits inside a Box. The high zIndex keeps the
        // circle drawn over any siblings.
        CNLoaderCircle(
            modifier = Modifier
                .padding(top = CNTheme.dimensions.spacerHeight.s)
                .zIndex(zIndex = 10f)
                .align(alignment = Alignment.TopCenter)
        )
    }
}
