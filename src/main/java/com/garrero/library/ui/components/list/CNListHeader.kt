package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.shimmer.CNShimmerType
import com.garrero.library.ui.components.shimmer.shimmer
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * The header of a group of list rows: its title in the headline style. With onClick the whole
 * header is clickable; with showShimmer a shimmer covers it while its content loads.
 */
@Composable
fun CNListHeader(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    showShimmer: Boolean = false,
    shimmerType: CNShimmerType = CNShimmerType.Light,
) {
    CNText(
        text = title,
        style = CNTheme.textStyle.headline3,
        color = CNTheme.colors.contentPrimary,
        modifier = modifier
            .fillMaxWidth()
            .background(CNTheme.colors.surfacePrimary)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = CNTheme.dimensions.spacerHeight.s
            )
            .shimmer(showShimmer = showShimmer, type = shimmerType, shape = CNTheme.shapes.Rectangle)
    )
}
