package com.garrero.library.ui.components.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.theme.CNTheme

/**
 * CNLoaderOverlay is used to cover the whole parent container and
 * center the loading spinner within it.
 *
 * It is used in contexts that require the user to wait and are
 * not intended for user interaction, i.e. placing a order.
 *
 * It is typically used to wrap your entire screen, e.g.
 *
 * Scaffold(
 *      modifier = Modifier
 *          .background(color = MaterialTheme.colors.background),
 *      bottomBar = { CNCheckoutReviewBottomBar(checkoutReviewViewModel) }
 *  )  {
 *
 *  CNLoaderOverlay(
 *           modifier = Modifier
 *               .padding(
 *                   horizontal = cnDim10dp,
 *                   vertical = 0.dp
 *               )
 *       )
 * }
 *
 * @param modifier The modifier to be applied to the loader overlay.
 */
@Composable
public fun CNLoaderOverlay(
    size: CNLoaderSize,
    modifier: Modifier = Modifier
) {
    // The overlay colour only covers the area the modifier gives it. Without a fill modifier, this
    // Box shrinks to the size of the spinner.
    Box(modifier = modifier
        .background(color = CNTheme.colors.modalInverseOverlay)
    ) {
        // Unlike in CNLoaderCircle, the caller chooses the spinner size.
        CNLoader(
            size = size,
            modifier = Modifier
                .align(alignment = Alignment.Center)
        )
    }
}

@Preview
@Composable
private fun CNLoaderOverlayPreview() {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = CNTheme.colors.basil1)
    ) {
        // fillMaxSize makes the overlay cover the whole parent, since the overlay does not fill it
        // on its own.
        CNLoaderOverlay(
            size = CNLoaderSize.Large,
            modifier = Modifier.fillMaxSize()
        )
    }
}
