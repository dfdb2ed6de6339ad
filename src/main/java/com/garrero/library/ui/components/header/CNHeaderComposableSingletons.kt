/*
 * Holds two prebuilt composable item lambdas for lazy lists. Each receives the item index and
 * draws a padded label reading "Item" plus that index, with style and spacing taken from CNTheme.
 */
package com.garrero.library.ui.components.header

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

object CNHeaderComposableSingletons {
    /**
     * For index 3 this shows "Item 3" in label1 style, with the theme's medium spacer width as
     * padding on all four sides.
     */
    internal val lambda_1: @Composable (LazyItemScope.(Int) -> Unit) = { index: Int ->
        CNText(
            text = "Item $index",
            textStyle = CNTheme.textStyle.label1,
            modifier = Modifier.padding(all = CNTheme.dimensions.spacerWidth.m)
        )
    }

    internal val lambda_2: @Composable (LazyItemScope.(Int) -> Unit) = { index: Int ->
        CNText(
            text = "Item $index",
            textStyle = CNTheme.textStyle.label1,
            modifier = Modifier.padding(all = CNTheme.dimensions.spacerWidth.m)
        )
    }

}
