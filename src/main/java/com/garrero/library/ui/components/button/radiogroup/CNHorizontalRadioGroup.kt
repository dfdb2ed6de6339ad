/*
 * Lays out a list of options in a horizontal Row and leaves the drawing of each option to a lambda
 * the caller passes in. The preview shows two CSAT buttons whose selection lives in remembered
 * state, because the group itself tracks no selection.
 */
package com.garrero.library.ui.components.button.radiogroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garrero.library.ui.components.button.CNCSATButton
import com.garrero.library.ui.components.button.CNCSATButtonStyle
import com.garrero.library.ui.theme.CNTheme

open class CNHorizontalRadioGroup : CNRadioGroup() {
    @Composable
    fun <T> getComposable(
        options: List<T>,
        modifier: Modifier = Modifier,
        alignment: Alignment.Vertical = Alignment.CenterVertically,
        arrangement: Arrangement.Horizontal = Arrangement.Start,
        content: @Composable (T) -> Unit
    ) {
        // The arguments are passed by position, matching Row's order of modifier, horizontal
        // arrangement and vertical alignment.
        Row(modifier, arrangement, alignment) {
            // The content lambda runs once for each option in list order, so an empty list gives
            // an empty Row.
            options.forEach { option ->
                content(option)
            }
        }
    }
}

@Composable
fun CSATRadioGroupHorizontalPreview() {
    val options = listOf("Yes" to CNCSATButtonStyle.ThumbsUp, "No" to CNCSATButtonStyle.ThumbsDown)
    // Remembered state survives recomposition, and writing to it recomposes the buttons so their
    // selected flags are recomputed.
    var selectedOption by remember { mutableStateOf("") }

    CNRadioGroup.Horizontal.getComposable(
        options = options,
        modifier = Modifier,
        alignment = Alignment.CenterVertically,
        arrangement = CNTheme.dimensions.spacerWidth.l.let { Arrangement.spacedBy(it) }
    ) {
        // A button is selected when its label equals selectedOption, and its callback stores the
        // text it receives. Since the two labels differ, only one button is selected at a time.
        CNCSATButton(
            buttonText = it.first,
            style = it.second,
            selected = selectedOption == it.first,
            enabled = true
        ) { text -> selectedOption = text }
    }
}
