package com.garrero.library.ui.components.checkbox

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.theme.CNTheme

/**
 * The library's checkbox. With a null onCheckedChange it only shows the value, taking no clicks
 * of its own (a surrounding row can handle them).
 */
@Composable
fun CNCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = CheckboxDefaults.colors(
            checkedColor = CNTheme.colors.surfaceInversePrimary,
            uncheckedColor = CNTheme.colors.borderTertiary,
            checkmarkColor = CNTheme.colors.contentInversePrimary,
            disabledColor = CNTheme.colors.surfaceTertiary,
        )
    )
}

@Preview(showBackground = true)
@Composable
private fun CNCheckboxPreview() {
    lambda1()
}
