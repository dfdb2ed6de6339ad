package com.garrero.library.ui.components.loader

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.theme.CNTheme

/**
 * The loading spinner, an endless circular indicator in the theme's primary content color.
 *
 * The modifier sizes the box the spinner is centered in, so a caller may give it fillMaxSize to
 * center the spinner on a screen; the spinner itself keeps the diameter of [size].
 *
 * @param modifier The modifier to be applied to the loader.
 * @param size The [CNLoaderSize] of the spinner.
 */
@Composable
fun CNLoader(
    modifier: Modifier = Modifier,
    size: CNLoaderSize = CNLoaderSize.Small,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(size.diameter),
            color = CNTheme.colors.contentPrimary,
            strokeWidth = size.strokeWidth
        )
    }
}

/**
 * The same loader for callers that name the size `loaderSize`.
 */
@Composable
fun CNLoader(
    loaderSize: CNLoaderSize,
    modifier: Modifier = Modifier,
) = CNLoader(modifier = modifier, size = loaderSize)

@Preview
@Composable
private fun CNLoaderPreview() {
    CNLoader(size = CNLoaderSize.Large)
}
