/*
 * Shows CNCheckbox states in a column padded and spaced by theme dimensions: one toggleable box, a
 * disabled box that mirrors it, and a lazy list of three boxes toggled separately, all state kept
 * with remember.
 */
package com.garrero.library.ui.components.checkbox

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garrero.library.ui.theme.CNTheme

/**
 * The lint suppression covers the state built in this lambda.
 */
@SuppressLint("UnrememberedMutableState")
internal val lambda1: @Composable () -> Unit = @Composable {
    Column(
        modifier = Modifier.padding(
            horizontal = CNTheme.dimensions.spacerWidth.s,
            vertical = CNTheme.dimensions.spacerHeight.s
        ),
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.s),
        horizontalAlignment = Alignment.Start,
    ) {
        var checked by remember { mutableStateOf(true) }
        // The callback writes the new value back into the shared state, so both boxes redraw
        // together.
        CNCheckbox(checked = checked, onCheckedChange = { checked = it })
        // With a null callback and enabled false, this box only follows the first box's value.
        CNCheckbox(checked = checked, onCheckedChange = null, enabled = false)
        // Element writes to a state list trigger recomposition; the list starts as checked,
        // unchecked, unchecked.
        val checkedItems = remember { mutableStateListOf(true, false, false) }
        LazyColumn {
            // The index lets each box's callback flip its own slot in the list.
            itemsIndexed(checkedItems) { index, isChecked ->
                CNCheckbox(checked = isChecked, onCheckedChange = { checkedItems[index] = !checkedItems[index] },)
            }
        }
    }
}
