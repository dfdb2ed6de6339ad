/*
 * Renders a list of radio button models as a single-choice group laid out in a row or a column,
 * and keeps the list's selection in step with taps. A tap first rewrites the shared list so that
 * only the tapped entry is marked selected, and then reports the model and index to the caller.
 * Because the caller owns the list, the caller can change it again inside the callback. The two
 * previews show a horizontal group that moves an "Other" selection to its left neighbour and a
 * vertical group with no extra behaviour.
 */
package com.garrero.library.ui.components.radio

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garrero.library.ui.models.CNRadioButtonModel
import com.garrero.library.ui.theme.CNTheme

/**
 * CNRadioGroup renders a set of [CNRadioButtonModel] (meant to be rendered as [CNRadioButton]s)
 * into either a vertical or horizontal layout.
 * @param radioButtons The full list of [CNRadioButtonModel]s to be rendered.
 * @param orientation The orientation in which to display, either horizontally or vertically.
 * @param onRadioButtonSelected Callback returning the [CNRadioButtonModel] that has been selected,
 * as well as its corresponding index.
 * @param modifier The modifier to be applied to the CNRadioGroup.
 */
@Composable
fun <T : Any> CNRadioGroup(
    radioButtons: MutableList<CNRadioButtonModel<T>>,
    orientation: Orientation = Orientation.Horizontal,
    onRadioButtonSelected: (CNRadioButtonModel<T>, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Replaces list entries with copies instead of mutating them, so a snapshot state list sees
    // the change and recomposes. If nothing is selected, indexOfFirst gives -1 and only the tapped
    // entry is set. For example, with index 1 selected and index 3 tapped, entry 1 becomes
    // unselected and entry 3 becomes selected. The copy is built from the model captured at
    // composition, not from the list's current element.
    val handleManualCheckedChanges = { radioButton: CNRadioButtonModel<T>, index: Int ->
        radioButtons.indexOfFirst { it.selected }.takeIf { it >= 0 }?.let { selectedIndex ->
            radioButtons[selectedIndex] = radioButtons[selectedIndex].copy(selected = false)
        }
        radioButtons[index] = radioButton.copy(selected = true)
    }

    // The weights are set equally between items of the [radioButtons] list to keep things even
    // across container height/width, and in return give us flexibility over defining our own
    // heights or widths.
    when (orientation) {
        // IntrinsicSize.Max makes the row as tall as its tallest button, and fillMaxHeight on each
        // child then stretches every button to that height.
        Orientation.Horizontal -> {
            val horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS)

            Row(
                modifier = modifier.height(IntrinsicSize.Max),
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) on every child splits the row width equally. The list is updated
                // before the callback runs, so the callback reads the new selection and can
                // override it.
                radioButtons.forEachIndexed { index, option ->
                    CNRadioButton(
                        label = option.label,
                        subLabel = option.subLabel,
                        isChecked = option.selected,
                        style = option.style,
                        onCheckedChange = {
                            handleManualCheckedChanges(option, index)
                            onRadioButtonSelected(option, index)
                        },
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                    )
                }
            }
        }
        // Mirrors the horizontal case: IntrinsicSize.Max sizes the column to its widest button,
        // fillMaxWidth gives every button that width, and weight(1f) shares the height equally.
        Orientation.Vertical -> {
            val verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.XS)

            Column(
                modifier = modifier.width(IntrinsicSize.Max),
                verticalArrangement = verticalArrangement,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                radioButtons.forEachIndexed { index, option ->
                    CNRadioButton(
                        label = option.label,
                        subLabel = option.subLabel,
                        isChecked = option.selected,
                        style = option.style,
                        onCheckedChange = {
                            handleManualCheckedChanges(option, index)
                            onRadioButtonSelected(option, index)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Previews five tip options in a row, where choosing "Other" sends the selection to the option
 * just before it.
 */
@Preview(showBackground = true)
@Composable
fun CNRadioGroupHorizontalPreview() {
    // remember keeps the same state list across recompositions, so the group's element
    // replacements persist and trigger redraws.
    val radioButtons: SnapshotStateList<CNRadioButtonModel<Any>> = remember {
        mutableStateListOf(
            CNRadioButtonModel("15%", "$7.20", CNRadioButtonStyle.Standard),
            CNRadioButtonModel("20%", "$9.60", CNRadioButtonStyle.Standard, selected = true),
            CNRadioButtonModel("25%", "$12.00", CNRadioButtonStyle.Standard),
            CNRadioButtonModel("30%", "$14.40", CNRadioButtonStyle.Standard),
            CNRadioButtonModel("Other", null, CNRadioButtonStyle.Standard),
        )
    }

    var otherIndex by remember { mutableStateOf(-1) }

    CNRadioGroup(
        radioButtons = radioButtons,
        orientation = Orientation.Horizontal,
        onRadioButtonSelected = { model, selectedIndex ->
            // Selecting "Other" moves the selection to the button right before it
            if (model.label == "Other") {
                // By this point the group has already marked "Other" as selected, so this finds it
                // and clears it. With "Other" at index 4, index 3 ("30%") becomes the selected
                // entry.
                radioButtons.indexOfFirst { it.selected }.let {
                    radioButtons[it] = radioButtons[it].copy(selected = false)
                }
                radioButtons[selectedIndex - 1] = radioButtons[selectedIndex - 1].copy(selected = true)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
    )
}

/**
 * Previews the same options in a column. Its callback is empty, so the selection changes only
 * through the group's own handler.
 */
@Preview(showBackground = true)
@Composable
fun CNRadioGroupVerticalPreview() {
    val radioButtons: SnapshotStateList<CNRadioButtonModel<Any>> = remember {
        mutableStateListOf(
            CNRadioButtonModel("15%", "$7.20", CNRadioButtonStyle.Standard),
            CNRadioButtonModel("20%", "$9.60", CNRadioButtonStyle.Standard, selected = true),
            CNRadioButtonModel("25%", "$12.00", CNRadioButtonStyle.Standard),
            CNRadioButtonModel("30%", "$14.40", CNRadioButtonStyle.Standard),
            CNRadioButtonModel("Other", null, CNRadioButtonStyle.Standard),
        )
    }

    CNRadioGroup(
        radioButtons = radioButtons,
        orientation = Orientation.Vertical,
        onRadioButtonSelected = { _, _ -> },
        modifier = Modifier
    )
}
