package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.library.ui.components.ruleline.CNRuleLine
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * A row to pick from a list: the label at the start, a value (e.g. a count) at the end, and a
 * rule line below. The whole row is the click target.
 *
 * @param label The text at the start of the row.
 * @param value The text at the end of the row.
 * @param modifier The modifier applied to the row.
 * @param onClick Called when the row is clicked.
 */
@Composable
fun CNListSelect(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = CNTheme.colors.surfacePrimary)
            .safeClickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.s,
                    vertical = CNTheme.dimensions.spacerHeight.s
                ),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label takes the room the value leaves, so a long label ends in an ellipsis
            // rather than pushing the value off the row.
            Text(
                text = label,
                style = CNTheme.textStyle.label1,
                color = CNTheme.colors.contentPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = value,
                style = CNTheme.textStyle.sublabel1,
                color = CNTheme.colors.contentSecondary,
                maxLines = 1
            )
        }
        CNRuleLine()
    }
}

@Preview
@Composable
private fun CNListSelectPreview() {
    Column {
        CNListSelect("Appetizers", "12") {}
        CNListSelect("Seasonal specials", "-") {}
    }
}
