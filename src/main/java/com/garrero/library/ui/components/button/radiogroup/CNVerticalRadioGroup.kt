package com.garrero.library.ui.components.button.radiogroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

open class CNVerticalRadioGroup : CNRadioGroup() {

    @Composable
    fun <T> getComposable(
        options: List<T>,
        modifier: Modifier = Modifier,
        alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
        arrangement: Arrangement.Vertical = Arrangement.Top,
        content: @Composable (T) -> Unit,
    ) {
        // By default, items are centered horizontally and packed at the top.
        Column(
            modifier = modifier,
            verticalArrangement = arrangement,
            horizontalAlignment = alignment
        ) {
            // Each option is passed to content once, in list order; an empty list leaves an empty
            // Column.
            options.forEach { item ->
                content(item)
            }
        }
    }
}
