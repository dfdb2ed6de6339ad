/*
 * Supplies content for a header menu. Each of the two BoxScope lambdas places a LazyColumn of 50
 * rows, and each row lambda builds a CNListMenuItem titled "Menu Item" plus its index, with empty
 * data.
 */
package com.garrero.library.ui.components.header

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable

import com.garrero.library.ui.components.list.CNListMenuItem
import com.garrero.library.ui.models.CNListMenuItemModel

@Suppress("ClassName")
object CNHeaderMenuComposableSingletons {
    internal val lambda_1: @Composable (LazyItemScope.(Int) -> Unit) = { index: Int ->
        CNListMenuItem(
            CNListMenuItemModel(title = "Menu Item $index", data = "")
        )
    }

    internal val lambda_2: @Composable (BoxScope.() -> Unit) = {
        LazyColumn {
            // items passes indices 0 through 49 to lambda_1, so the titles run from "Menu Item 0"
            // to "Menu Item 49" and rows compose lazily as they scroll in.
            items(50, itemContent = CNHeaderMenuComposableSingletons.lambda_1)
        }
    }

    internal val lambda_3: @Composable (LazyItemScope.(Int) -> Unit) = { index: Int ->
        CNListMenuItem(
            CNListMenuItemModel(title = "Menu Item $index", data = "")
        )
    }

    internal val lambda_4: @Composable (BoxScope.() -> Unit) = {
        LazyColumn {
            // Builds the same layout as lambda_2, but its rows come from lambda_3.
            items(50, itemContent = CNHeaderMenuComposableSingletons.lambda_3)
        }
    }

}
