/*
 * Draws a selectable card with an optional picture, a title and a subtitle, and reports taps
 * through a callback. A preview below lays several variants out side by side. The caller owns the
 * selected state. CNRadioButton reads isChecked to pick the border, the sticker image and the
 * toggle value, and each tap hands the opposite value to onCheckedChange. Nothing changes on
 * screen until the caller passes a new isChecked. The style argument decides which picture, if
 * any, appears above the labels.
 */
package com.garrero.library.ui.components.radio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign

import com.garrero.library.ui.components.cards.CNCard
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.theme.CNTheme

/**
 * Renders one option card whose look depends on isChecked, enabled and style. Taps go out only
 * through onCheckedChange, and the card never flips itself. For a radio group, the caller must set
 * isChecked true on the tapped option and false on the others.
 */
@Composable
fun CNRadioButton(
    label: String? = null,
    subLabel: String? = null,
    style: CNRadioButtonStyle,
    isChecked: Boolean,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onCheckedChange: (isChecked: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {

    var checked by remember { mutableStateOf(isChecked) }

    val shape = CNTheme.shapes.AllRoundShape(
        radius = CNTheme.dimensions.radius.xs
    )

    // Width follows isChecked alone, but the accent color needs both flags. A checked but disabled
    // card gets the thicker stroke.b width with the plain borderPrimary color. An enabled
    // unchecked card gets stroke.a with borderPrimary.
    val border = BorderStroke(
        width = if (isChecked) CNTheme.dimensions.stroke.b else CNTheme.dimensions.stroke.a,
        color = if (isChecked && enabled) CNTheme.colors.borderTertiary else CNTheme.colors.borderPrimary,
    )

    // The fill depends only on enabled, so checked and unchecked cards share a background while
    // enabled.
    val backgroundColor = if (enabled) {
        CNTheme.colors.surfacePrimary
    } else {
        CNTheme.colors.surfaceSecondary
    }

    // The caller's modifier goes to the outer card, not the inner clickable column. Sizing such as
    // weight or fillMaxHeight therefore applies to the whole card.
    CNCard(
        shape = shape,
        backgroundColor = backgroundColor,
        border = border,
        modifier = modifier,
    ) {

        // toggleable is applied before padding, so the padded area also responds to touch. With
        // value = isChecked, a tap on a checked card reports false and a tap on an unchecked card
        // reports true. When enabled is false, taps are ignored and no callback runs.
        // Role.Checkbox tells accessibility services to announce the card as a checkable control.
        Column(
            modifier = Modifier
                .toggleable(
                    value = isChecked,
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    enabled = enabled,
                    role = Role.Checkbox,
                    onValueChange = { isStateChecked ->
                        checked = isStateChecked
                        onCheckedChange(isStateChecked)
                    },
                )
                .padding(
                    horizontal = CNTheme.dimensions.spacerWidth.xs,
                    vertical = CNTheme.dimensions.spacerHeight.s,
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // Sticker style switches images by state: selectedAsset appears only when the card is
            // both checked and enabled. A checked but disabled sticker shows unselectedAsset.
            if (style is CNRadioButtonStyle.Sticker) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it. The
                // label doubles as the description, so a null label leaves the image without one.
                Icon(
                    imageVector = ImageVector.vectorResource(
                        id = if (isChecked && enabled) style.selectedAsset else style.unselectedAsset
                    ),
                    contentDescription = label,
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.xl),
                    tint = Color.Unspecified
                )
            } else if (style is CNRadioButtonStyle.Icon) {
                // Icon style shows the same drawable in every state, in the smaller boundingBox.s
                // box. Standard style falls through both branches and shows no picture.
                Icon(
                    imageVector = ImageVector.vectorResource(id = style.icon),
                    contentDescription = label,
                    modifier = Modifier.size(CNTheme.dimensions.boundingBox.s),
                    tint = Color.Unspecified
                )
            }

            // Only null skips the title; an empty string still adds a CNText.
            if (label != null) {
                CNText(
                    text = label,
                    style = CNTheme.textStyle.title2,
                    color = CNTheme.colors.contentPrimary,
                    textAlign = TextAlign.Center
                )
            }

            // Same rule as the title: the subtitle is left out only when subLabel is null.
            if (subLabel != null) {
                CNText(
                    text = subLabel,
                    style = CNTheme.textStyle.sublabel2,
                    color = CNTheme.colors.contentPrimary,
                    textAlign = TextAlign.Center
                )
            }

        }
    }
}

/**
 * Lays out several CNRadioButton variants in two rows for visual inspection. Each uses fixed state
 * and an empty callback, so taps never change what is drawn.
 */
@Composable
fun CNCSATButtonDownPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = CNTheme.dimensions.spacerHeight.s),
        verticalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerHeight.s),
    ) {
        // Four sticker cards each take weight 1F, so they share the row width equally. Enabled and
        // disabled versions sit next to each other for comparison.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
            horizontalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.Top,
        ) {

            // The state is remembered but never written, because onCheckedChange is empty. This
            // card stays checked with the colored sticker.
            val isSurveyPositiveYesChecked by remember {
                mutableStateOf(true)
            }
            CNRadioButton(
                label = "Yes",
                style = CNRadioButtonStyle.Sticker(
                    selectedAsset   = com.garrero.R.drawable.v_sticker_thumbsup_color,
                    unselectedAsset = com.garrero.R.drawable.v_sticker_thumbsup_neutral,
                ),
                isChecked = isSurveyPositiveYesChecked,
                enabled = true,
                onCheckedChange = {},
                modifier = Modifier.weight(1F),
            )
            val isSurveyPositiveNoChecked by remember {
                mutableStateOf(false)
            }
            CNRadioButton(
                label = "Yes",
                style = CNRadioButtonStyle.Sticker(
                    selectedAsset   = com.garrero.R.drawable.v_sticker_thumbsup_color,
                    unselectedAsset = com.garrero.R.drawable.v_sticker_thumbsup_neutral,
                ),
                isChecked = isSurveyPositiveNoChecked,
                enabled = false,
                onCheckedChange = {},
                modifier = Modifier.weight(1F),
            )

            val isSurveyNegativeYesChecked by remember {
                mutableStateOf(false)
            }
            CNRadioButton(
                label = "No",
                style = CNRadioButtonStyle.Sticker(
                    selectedAsset   = com.garrero.R.drawable.v_sticker_thumbsdown_color,
                    unselectedAsset = com.garrero.R.drawable.v_sticker_thumbsdown_neutral,
                ),
                isChecked = isSurveyNegativeYesChecked,
                enabled = true,
                onCheckedChange = {},
                modifier = Modifier.weight(1F),
            )

            val isSurveyNegativeNoChecked by remember {
                mutableStateOf(false)
            }
            CNRadioButton(
                label = "No",
                style = CNRadioButtonStyle.Sticker(
                    selectedAsset   = com.garrero.R.drawable.v_sticker_thumbsdown_color,
                    unselectedAsset = com.garrero.R.drawable.v_sticker_thumbsdown_neutral,
                ),
                isChecked = isSurveyNegativeNoChecked,
                enabled = false,
                onCheckedChange = {},
                modifier = Modifier.weight(1F),
            )
        }

        // IntrinsicSize.Min sizes the row to its tallest child's minimum height. The child using
        // fillMaxHeight can then stretch to match that height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
            horizontalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.Top,
        ) {
            val isIconChecked by remember {
                mutableStateOf(false)
            }
            // The Icon variant with both labels is disabled and unchecked, so it shows the plain
            // border and the secondary surface.
            CNRadioButton(
                label = "Label",
                subLabel = "Sublabel",
                style = CNRadioButtonStyle.Icon(
                    icon = com.garrero.R.drawable.v_icon_time_thin_medium,
                ),
                isChecked = isIconChecked,
                enabled = false,
                onCheckedChange = {},
                modifier = Modifier.weight(1F),
            )
            val isStandardChecked by remember {
                mutableStateOf(true)
            }
            // Standard style has no picture and is shorter than the Icon card beside it.
            // fillMaxHeight, together with the row's intrinsic height, lets it grow to the same
            // height.
            CNRadioButton(
                label = "Label",
                subLabel = "Sublabel",
                style = CNRadioButtonStyle.Standard,
                isChecked = isStandardChecked,
                enabled = false,
                onCheckedChange = {},
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight(),
            )
        }
    }
}
