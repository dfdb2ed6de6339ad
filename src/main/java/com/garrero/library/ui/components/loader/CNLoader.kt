/*
 * Draws a theme-colored circular spinner whose diameter and stroke come from a CNLoaderSize, and
 * tags it with CN_LOADER_TAG.
 */
package com.garrero.library.ui.components.loader

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.garrero.library.ui.theme.CNTheme

/**
 * The library's indeterminate loading spinner.
 */
@Composable
fun CNLoader(
    size: CNLoaderSize = CNLoaderSize.Large,
    modifier: Modifier = Modifier,
) {
    CircularProgressIndicator(
        modifier = modifier
            .size(size.diameter())
            .testTag(CN_LOADER_TAG),
        color = CNTheme.colors.contentPrimary,
        strokeWidth = size.strokeWidth(),
    )
}

/**
 * Every CNLoader carries this test tag, so tests find a spinner by matching this value.
 */
const val CN_LOADER_TAG = "CNLoader"
