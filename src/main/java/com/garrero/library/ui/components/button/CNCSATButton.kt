/*
 * Draws a tappable button with an icon above a label, taking its border, background and icon from
 * a CNCSATButtonStyle based on the selected and enabled flags. Two composables below show every
 * combination of those flags for the ThumbsUp and ThumbsDown styles. The button keeps no state of
 * its own. It reports a tap by passing its label to onSelectedChange, and the caller must
 * recompose it with a new selected value for any visual change to show.
 */
package com.garrero.library.ui.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * The label doubles as the value sent to onSelectedChange, so buttons that share a label cannot be
 * told apart by the callback.
 */
@Composable
fun CNCSATButton(
    buttonText: String,
    style: CNCSATButtonStyle,
    selected: Boolean = false,
    enabled: Boolean = true,
    onSelectedChange: (String) -> Unit,
) {
    // Stroke width depends only on selected, while border color and icon also need enabled. A
    // selected but disabled button therefore keeps the selected stroke but uses the default border
    // color and the unselected asset.
    val borderStroke =
        if (selected) style.selectedBorderStroke() else style.unselectedBorderStroke()

    val borderColor =
        if (selected && enabled) style.selectedEnabledBorderColor() else style.defaultBorderColor()

    // Background depends only on enabled, so selection shows only through the border and the icon.
    val backgroundColor =
        if (enabled) style.enabledBackgroundColor() else style.disabledBackgroundColor()

    // Modifiers apply in order. The border and background share one rounded shape so their corners
    // line up, and padding comes last so the background fills the inset area around the icon and
    // text.
    Column(
        modifier = Modifier
            .safeClickable(onClick = { if (enabled) onSelectedChange(buttonText) })
            .border(
                borderStroke,
                color = borderColor,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS)
            )
            .background(
                color = backgroundColor,
                shape = CNTheme.shapes.AllRoundShape(CNTheme.dimensions.radius.XS)
            )
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.M,
                vertical = CNTheme.dimensions.spacerHeight.S
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tint is Color.Unspecified, so the vector is drawn in its own colors instead of being
        // recolored by the theme. The label is reused as the content description.
        Icon(
            imageVector = ImageVector.vectorResource(
                id = if (selected && enabled) style.selectedAsset else style.unselectedAsset
            ),
            contentDescription = buttonText,
            modifier = Modifier.size(CNTheme.dimensions.boundingBox.XL),
            tint = Color.Unspecified
        )
        // Text color does not change with enabled or selected, so only the icon and the container
        // show state.
        CNText(
            text = buttonText,
            style = CNTheme.textStyle.title2,
            color = CNTheme.colors.contentPrimary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Lays out the ThumbsUp style as a two-by-two grid: the left column is selected, the right is
 * unselected, and within each column the top button is enabled and the bottom one disabled. The
 * callbacks are empty, so tapping changes nothing.
 */
@Composable
fun CNCSATButtonUpPreview() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            CNCSATButton(
                "Yes",
                CNCSATButtonStyle.ThumbsUp,
                selected = true,
                enabled = true,
                onSelectedChange = {}
            )
            CNCSATButton(
                "Yes",
                CNCSATButtonStyle.ThumbsUp,
                selected = true,
                enabled = false,
                onSelectedChange = {}
            )
        }
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            CNCSATButton(
                "Yes",
                CNCSATButtonStyle.ThumbsUp,
                selected = false,
                enabled = true,
                onSelectedChange = {}
            )
            CNCSATButton(
                "Yes",
                CNCSATButtonStyle.ThumbsUp,
                selected = false,
                enabled = false,
                onSelectedChange = {}
            )
        }
    }
}

/**
 * Uses the same grid of flags as CNCSATButtonUpPreview, but with the ThumbsDown style and the
 * label "No".
 */
@Composable
fun CNCSATButtonDownPreview() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            CNCSATButton(
                "No",
                CNCSATButtonStyle.ThumbsDown,
                selected = true,
                enabled = true,
                onSelectedChange = {}
            )
            CNCSATButton(
                "No",
                CNCSATButtonStyle.ThumbsDown,
                selected = true,
                enabled = false,
                onSelectedChange = {}
            )
        }
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            CNCSATButton(
                "No",
                CNCSATButtonStyle.ThumbsDown,
                selected = false,
                enabled = true,
                onSelectedChange = {}
            )
            CNCSATButton(
                "No",
                CNCSATButtonStyle.ThumbsDown,
                selected = false,
                enabled = false,
                onSelectedChange = {}
            )
        }
    }
}
