package com.garrero.library.ui.components.radio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** [CNRadioButton] as the order time sheet calls it: selection and its change, and a style. */
@Composable
fun CNRadioButton(
    onSelectionChange: (isChecked: Boolean) -> Unit,
    isSelected: Boolean,
    radioButtonStyle: CNRadioButtonStyle,
    label: String? = null,
    modifier: Modifier = Modifier,
) = CNRadioButton(
    label = label,
    style = radioButtonStyle,
    isChecked = isSelected,
    onCheckedChange = onSelectionChange,
    modifier = modifier
)
