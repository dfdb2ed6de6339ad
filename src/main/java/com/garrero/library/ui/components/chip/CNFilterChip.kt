package com.garrero.library.ui.components.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * A pill-shaped filter chip with an optional leading icon. A selected chip is drawn inverse
 * (dark with light content); the caller holds the selection and flips it in [onClick].
 *
 * @param text The label of the chip.
 * @param isSelected Whether the filter is on.
 * @param onClick Called when the chip is clicked.
 * @param modifier The modifier applied to the chip.
 * @param leadingIconModel The icon before the label, or null for none.
 * @param contentPadding The padding around the chip's content.
 */
@Composable
fun CNFilterChip(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIconModel: CNIconModel? = null,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = CNTheme.dimensions.spacerWidth.s
    ),
) {
    val backgroundColor =
        if (isSelected) CNTheme.colors.surfaceInversePrimary else CNTheme.colors.surfacePrimary
    val contentColor =
        if (isSelected) CNTheme.colors.contentInversePrimary else CNTheme.colors.contentPrimary
    val borderColor =
        if (isSelected) CNTheme.colors.borderInversePrimary else CNTheme.colors.borderPrimary

    Surface(
        shape = CircleShape,
        color = backgroundColor,
        contentColor = contentColor,
        border = BorderStroke(CNTheme.dimensions.stroke.a, borderColor),
        modifier = modifier
            .semantics { selected = isSelected }
            .safeClickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .padding(contentPadding)
                .padding(vertical = CNTheme.dimensions.spacerHeight.xxs),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingIconModel?.let {
                Icon(
                    imageVector = it.icon,
                    contentDescription = it.iconDescription,
                    tint = contentColor,
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.xs)
                )
            }
            Text(
                text = text,
                style = CNTheme.textStyle.sublabel2,
                color = contentColor,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
private fun CNFilterChipPreview() {
    Row(horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs)) {
        CNFilterChip(
            text = "Open now",
            isSelected = false,
            onClick = {},
            leadingIconModel = CNIconModel(R.drawable.v_icon_filter_thin_small, "Open now")
        )
        CNFilterChip(text = "Delivery", isSelected = true, onClick = {})
    }
}
