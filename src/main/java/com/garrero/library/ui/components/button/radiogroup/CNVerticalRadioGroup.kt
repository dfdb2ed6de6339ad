/*
 * Lays out a caller-supplied list of options as a vertical radio group and shows two sample uses.
 * getComposable only places each option in a Column in list order; it keeps no selection itself.
 * Each sample keeps the chosen label in remembered state, and its content lambda both reads that
 * state to mark the current option and writes it when an option is chosen.
 */
package com.garrero.library.ui.components.button.radiogroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.RadioButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.garrero.library.ui.components.button.CNCSATButton
import com.garrero.library.ui.components.button.CNCSATButtonStyle
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

open class CNVerticalRadioGroup : CNRadioGroup() {

    /**
     * Calls content once per option, in list order; an empty list yields an empty Column.
     * Selection, clicks and option visuals all come from content.
     */
    @Composable
    fun <T> getComposable(
        options: List<T>,
        modifier: Modifier = Modifier,
        alignment: Alignment.Horizontal = Alignment.CenterHorizontally,
        arrangement: Arrangement.Vertical = Arrangement.Top,
        content: @Composable (T) -> Unit,
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = arrangement,
            horizontalAlignment = alignment
        ) {
            options.forEach { item ->
                content(item)
            }
        }
    }
}

@Composable
fun CSATRadioGroupVerticalPreview() {
    val items = listOf<Pair<String, CNCSATButtonStyle>>(
        "Good" to CNCSATButtonStyle.ThumbsUp,
        "Bad" to CNCSATButtonStyle.ThumbsDown
    )

    // Holds the label of the chosen item, and each button compares against it, so two items
    // sharing a label would both show as selected.
    val selected = remember { mutableStateOf("") }

    // spacedBy puts a gap of size l between consecutive buttons rather than around the whole
    // group.
    CNRadioGroup.Vertical.getComposable(
        options = items,
        modifier = Modifier,
        alignment = Alignment.CenterHorizontally,
        arrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.l)
    ) { item ->
        CNCSATButton(
            item.first,
            item.second,
            selected = selected.value == item.first,
            enabled = true,
            onSelectedChange = { text -> selected.value = text }
        )
    }
}

@Composable
fun MenuItemDetailLikeVertical() {
    val items = arrayListOf<Pair<String, String>>(
        "Onion" to "12.5",
        "Tomato" to "5",
        "Lettuce" to "13"
    )

    // Selection is again keyed by the label in item.first, not by the item's position in the list.
    val selected = remember { mutableStateOf("") }

    // Each option becomes a full-width clickable row, so a tap anywhere on it, not only on the
    // radio circle, selects the item.
    CNRadioGroup.Vertical.getComposable(
        items,
        content = { item ->
            val itemModifier = Modifier
                .padding(CNTheme.dimensions.spacerWidth.s, CNTheme.dimensions.spacerWidth.xs)
            val onClick = remember(item) { { selected.value = item.first } }
            Row(
                modifier = itemModifier
                    .clickable(enabled = true, onClick = onClick)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The null onClick leaves taps to the row's clickable, so selection is set in only
                // one place.
                RadioButton(selected.value == item.first, null)
                // weight(1f) gives the label all leftover width, which pushes the price text to
                // the row's end.
                CNText(
                    text = item.first, style = CNTheme.textStyle.label2,
                    modifier = Modifier
                        .padding(horizontal = CNTheme.dimensions.spacerWidth.xxs)
                        .weight(1f)
                )
                CNText(
                    text = item.second, style = CNTheme.textStyle.sublabel2,
                    modifier = Modifier
                        .padding(horizontal = CNTheme.dimensions.spacerWidth.xxs)
                )
            }
        }
    )
}
