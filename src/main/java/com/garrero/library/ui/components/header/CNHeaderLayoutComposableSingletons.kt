/*
 * Keeps two no-argument composable lambdas as object fields. One draws a one-line "Title" headline
 * across the full width on the primary surface color, and the other draws a full-width divider in
 * the primary border color. Both take their sizes and colors from CNTheme.
 */
package com.garrero.library.ui.components.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

@Suppress("ClassName", "LocalVariableName")
object CNHeaderLayoutComposableSingletons {
    /**
     * Background is applied before padding, so the surface color also fills the padded area around
     * the text. maxLines = 1 keeps the title on a single line.
     */
    internal val lambda_1: @Composable (() -> Unit) = {
        CNText(
            text = "Title",
            textStyle = CNTheme.textStyle.headline1,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = CNTheme.colors.surfacePrimary)
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                ),
            maxLines = 1
        )
    }

    /**
     * An alpha of 1F leaves the divider fully opaque, and its thickness comes from the theme's
     * stroke.a.
     */
    internal val lambda_2: @Composable (() -> Unit) = {
        Divider(
            color = CNTheme.colors.borderPrimary,
            thickness = CNTheme.dimensions.stroke.a,
            modifier = Modifier
                .alpha(alpha = 1F)
                .fillMaxWidth()
        )
    }

}
