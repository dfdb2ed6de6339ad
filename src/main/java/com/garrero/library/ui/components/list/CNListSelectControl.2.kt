package com.garrero.library.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

@Composable
@Preview(device = Devices.PIXEL_6)
fun CNListSelectControlPreview() {
    // Remembered so toggles survive recomposition. The two rows start in opposite states.
    var isSelected1 by remember {
        mutableStateOf(false)
    }
    var isSelected2 by remember {
        mutableStateOf(true)
    }

    var quantity1 by remember {
        mutableStateOf(0)
    }
    var quantity2 by remember {
        mutableStateOf(1)
    }

    CNTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerHeight.XS),
            horizontalAlignment = Alignment.Start
        ) {
            // The callback ignores the value it receives and toggles the local state instead.
            CNListSelectControl.Checkbox(
                label = "Chicken Taco",
                sublabel = "23.76",
                checked = isSelected1,
                maxLines = 3,
                enabled = true,
                onCheckedChange = {
                    isSelected1 = !isSelected1
                }
            )
            CNListSelectControl.Checkbox(
                label = "Chicken Taco Lorem ipsum dolor sit amet",
                sublabel = "23.76",
                checked = isSelected2,
                maxLines = 3,
                enabled = true,
                onCheckedChange = {
                    isSelected2 = !isSelected2
                }
            )

            // Fixed checked state and a no-op callback: this row never changes, so it only shows
            // the disabled look.
            CNListSelectControl.Radio(
                label = "Chicken Taco Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod",
                sublabel = null,
                checked = false,
                maxLines = 3,
                enabled = false,
                onCheckedChange = {},
            )

            CNListSelectControl.Switch(
                label = "Chicken Taco Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                sublabel = null,
                checked = true,
                maxLines = 3,
                enabled = false,
                onCheckedChange = {},
            )
            // Shows the expanded layout with a description that spans several lines.
            CNListSelectControl.Checkbox(
                label = "Label",
                sublabel = "Sublabel",
                checked = false,
                maxLines = 3,
                enabled = false,
                expanded = true,
                description = "Lorem ipsum dore\nMore Content\nEven More Content",
                onCheckedChange = {},
            )
            CNListSelectControl.Stepper(
                label = "Label",
                sublabel = "Sublabel",
                maxLines = 3,
                quantity = quantity1,
                onDecrement = { quantity1 -= 1 },
                onIncrement = { quantity1 += 1 },
                minQuantity = 0,
                maxQuantity = 99,
            )
            // Shares quantity1 with the stepper above, so both show the same count.
            CNListSelectControl.Stepper(
                label = "Label",
                sublabel = "Sublabel",
                maxLines = 3,
                enabled = false,
                quantity = quantity1,
                onDecrement = { quantity1 -= 1 },
                onIncrement = { quantity1 += 1 },
                minQuantity = 0,
                maxQuantity = 99,
            )
            // Starts at 1 so the preview also shows a nonzero count.
            CNListSelectControl.Stepper(
                label = "Label",
                sublabel = "Sublabel",
                maxLines = 3,
                quantity = quantity2,
                onDecrement = { quantity2 -= 1 },
                onIncrement = { quantity2 += 1 },
                minQuantity = 0,
                maxQuantity = 99,
            )
        }
    }
}

/**
 * Banner for CNListSelectControl
 */
@Composable
private fun CNListSelectControlBanner(
    message: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The background is drawn before the clip, and the clip comes
    // before safeClickable so the press feedback stays inside the rounded corners. Padding comes
    // last, so the padded area is part of the click target too.
    Box(
        modifier = modifier
            .background(
                color = CNTheme.colors.surfaceSecondary,
                shape = CNTheme.shapes.AllRoundShape(radius = CNTheme.dimensions.radius.XS)
            )
            .clip(
                shape = CNTheme.shapes.AllRoundShape(
                    radius = CNTheme.dimensions.radius.XS
                )
            )
            .safeClickable(
                onClick = onClick
            )
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.S,
                vertical = CNTheme.dimensions.spacerHeight.S
            ),
    ) {
        // Items align to the top so a multi-line message starts level with the top of the row; the
        // caret overrides this below.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerWidth.XS),
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1 gives the message all width the caret doesn't need, so long text wraps
            // instead of pushing the caret out of the row.
            CNText(
                text = message,
                style = CNTheme.textStyle.body2,
                modifier = Modifier.weight(1f),
            )

            // Caret icon drawn directly, not through a clickable control
            val caretRightThinSmallIcon = remember {
                // Remembered without keys, so the same model is kept across recompositions.
                CNIconModel(
                    icon = R.drawable.v_icon_caret_right_thin_small,
                    iconDescription = "Caret Right"
                )
            }
            // Centers the caret vertically against the whole row, overriding the row's top
            // alignment for this child only.
            Box(
                modifier = Modifier
                    .size(CNTheme.dimensions.boundingBox.XS)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    caretRightThinSmallIcon.icon,
                    contentDescription = caretRightThinSmallIcon.iconDescription,
                    tint = caretRightThinSmallIcon.iconTint
                )
            }
        }
    }
}
