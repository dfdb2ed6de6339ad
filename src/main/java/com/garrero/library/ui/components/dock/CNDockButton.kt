package com.garrero.library.ui.components.dock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garrero.R
import com.garrero.library.ui.components.button.CNButtonStyle
import com.garrero.library.ui.components.button.CNPillButton
import com.garrero.library.ui.components.button.CNPillButtonSize
import com.garrero.library.ui.components.tag.CNTagNotice
import com.garrero.library.ui.components.tag.CNTagNoticeStyle
import com.garrero.library.ui.components.tag.CNTagNoticeStyle.CautionSublabel2
import com.garrero.library.ui.components.tag.CNTagNoticeStyle.NeutralSublabel2
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * The dock component that is anchored to the bottom of the screen and provides users with button options to continue their flow.
 *
 * @param tagMessage Message for the popup model
 * @param tagStyle Style for the popup model
 * @param showDivider Whether the divider appears over the button
 * @param orientation Two possible options:
 * - [CNDockButtonOrientation.Horizontal] two pill buttons to show horizontally, 50% width
 * - [CNDockButtonOrientation.Vertical] two pill buttons to show stacked vertically, 100% width
 * @param primaryButtonLabel Button Label
 * @param primaryButtonIcons Icons to show in the button
 * @param primaryButtonOnClick On Click listener for Button
 * @param primaryButtonEnabled Whether the button is enabled
 * @param secondaryButtonLabel Button Label
 * @param secondaryButtonIcons Icons to show in the button
 * @param secondaryButtonOnClick On Click listener for Button
 * @param secondaryButtonEnabled Whether the button is enabled
 * @param modifier Modifier for the dock button
 */
@Composable
fun CNDockButton(
    tagMessage: String? = null,
    tagStyle: CNTagNoticeStyle = NeutralSublabel2,
    showDivider: Boolean = true,
    orientation: CNDockButtonOrientation,
    primaryButtonLabel: String,
    primaryButtonIcons: Pair<CNIconModel, CNIconModel>? = null,
    primaryButtonOnClick: () -> Unit,
    primaryButtonEnabled: Boolean = true,
    secondaryButtonLabel: String,
    secondaryButtonIcons: Pair<CNIconModel, CNIconModel>? = null,
    secondaryButtonOnClick: () -> Unit,
    secondaryButtonEnabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // The dock always fills the available width and paints its surface color before the caller's
    // modifier is applied, so any padding passed in lands inside the colored area rather than
    // outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = CNTheme.colors.surfacePrimary)
            .then(modifier)
    ) {
        // Divider above the entire dock button
        if (showDivider) {
            // The divider is the first child, so it sits on the top edge of the dock, above the
            // tag as well as the buttons.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a,
            )
        }

        // Tag to show at top of dock as a separate component
        if (tagMessage != null) {
            // Only null hides the tag; an empty string still renders an empty tag notice. There is
            // no bottom padding here because the buttons below supply their own top spacing.
            CNTagNotice(
                modifier = Modifier
                    .padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.s,
                        end = CNTheme.dimensions.spacerWidth.s
                    ),
                style = tagStyle,
                label = tagMessage,
            )
        }

        // Both orientations keep the same spacing: a gap of spacerWidth.s to the dock edges and
        // spacerWidth.xs between the two buttons. The primary button is always Outlined and placed
        // first (left or top). The secondary button is always Filled and placed second (right or
        // bottom).
        when (orientation) {
            // Horizontal orientation. Two pill buttons to show horizontally. 50% width
            CNDockButtonOrientation.Horizontal -> {
                // The Row padding gives the outer gap on all four sides, and spacedBy gives the xs
                // gap between the two buttons.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(CNTheme.dimensions.spacerWidth.s),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xs)
                ) {
                    // Equal weights split the width left after padding and spacing evenly between
                    // the two buttons. Only the ratio between the weights matters, so changing one
                    // weight without the other makes the buttons unequal.
                    CNPillButton(
                        modifier = Modifier.weight(weight = 0.5f),
                        label = primaryButtonLabel,
                        size = CNPillButtonSize.Large,
                        style = CNButtonStyle.Outlined,
                        onClick = primaryButtonOnClick,
                        leftIconModel = primaryButtonIcons?.first,
                        rightIconModel = primaryButtonIcons?.second,
                        enabled = primaryButtonEnabled,
                    )

                    CNPillButton(
                        modifier = Modifier.weight(weight = 0.5f),
                        label = secondaryButtonLabel,
                        size = CNPillButtonSize.Large,
                        style = CNButtonStyle.Filled,
                        onClick = secondaryButtonOnClick,
                        leftIconModel = secondaryButtonIcons?.first,
                        rightIconModel = secondaryButtonIcons?.second,
                        enabled = secondaryButtonEnabled,
                    )
                }
            }
            // Vertical orientation. Two pill buttons to show stacked vertically. 100% width
            CNDockButtonOrientation.Vertical -> {
                // This button takes only top padding, and the next button's top padding provides
                // the space between them. Adding bottom padding here would widen that gap beyond
                // xs.
                CNPillButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            end = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.s
                        ),
                    label = primaryButtonLabel,
                    size = CNPillButtonSize.Large,
                    style = CNButtonStyle.Outlined,
                    onClick = primaryButtonOnClick,
                    leftIconModel = primaryButtonIcons?.first,
                    rightIconModel = primaryButtonIcons?.second,
                    enabled = primaryButtonEnabled,
                )

                // The bottom padding here closes the dock with the same s gap used at the top,
                // mirroring the Row padding in the horizontal layout.
                CNPillButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = CNTheme.dimensions.spacerWidth.s,
                            end = CNTheme.dimensions.spacerWidth.s,
                            top = CNTheme.dimensions.spacerHeight.xs,
                            bottom = CNTheme.dimensions.spacerHeight.s,
                        ),
                    label = secondaryButtonLabel,
                    size = CNPillButtonSize.Large,
                    style = CNButtonStyle.Filled,
                    onClick = secondaryButtonOnClick,
                    leftIconModel = secondaryButtonIcons?.first,
                    rightIconModel = secondaryButtonIcons?.second,
                    enabled = secondaryButtonEnabled,
                )
            }
        }
    }
}

/**
 * The overlay buttons that are anchored to the bottom of the screen and provide users with button options to continue their flow
 *
 * @param tagMessage Message for the popup model
 * @param tagStyle Style for the popup model
 * @param buttonLabel Button label
 * @param modifier Modifier for the dock button
 * @param showDivider Whether the divider appears over the button
 * @param leadingIcon The left icon in the button
 * @param trailingIcon The right icon in the button
 * @param buttonEnabled Whether the button is enabled
 * @param buttonOnClick On click listener when the button is selected
 */
@Composable
fun CNDockButtonSingle(
    tagMessage: String? = null,
    tagStyle: CNTagNoticeStyle = NeutralSublabel2,
    buttonLabel: String,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    leadingIcon: CNIconModel? = null,
    trailingIcon: CNIconModel? = null,
    buttonEnabled: Boolean = true,
    buttonOnClick: () -> Unit,
) {
    // This uses the same layout order as CNDockButton: full width, then the surface color, then
    // the caller's modifier. Keeping them aligned keeps the single and double docks visually
    // interchangeable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = CNTheme.colors.surfacePrimary)
            .then(modifier)
    ) {
        // Divider above the entire dock button
        if (showDivider) {
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a,
            )
        }

        // Tag to show at top of dock as a separate component
        if (tagMessage != null) {
            CNTagNotice(
                modifier = Modifier
                    .padding(
                        start = CNTheme.dimensions.spacerWidth.s,
                        top = CNTheme.dimensions.spacerHeight.s,
                        end = CNTheme.dimensions.spacerWidth.s
                    ),
                style = tagStyle,
                label = tagMessage,
            )
        }

        // The single button uses spacerWidth.s on all sides, including top and bottom, so its
        // vertical margin matches the horizontal one. It always uses the Filled style because it
        // is the only action shown.
        CNPillButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = CNTheme.dimensions.spacerWidth.s),
            label = buttonLabel,
            size = CNPillButtonSize.Large,
            style = CNButtonStyle.Filled,
            onClick = buttonOnClick,
            leftIconModel = leadingIcon,
            rightIconModel = trailingIcon,
            enabled = buttonEnabled,
        )
    }
}

// Previews
@Preview(showBackground = true)
@Composable
private fun CNDockButtonPreviewHorizontal() {
    CNDockButton(
        tagMessage = "Neutral Message",
        orientation = CNDockButtonOrientation.Horizontal,
        primaryButtonLabel = "Text Label",
        primaryButtonOnClick = {},
        secondaryButtonLabel = "Text Label",
        secondaryButtonOnClick = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun CNDockButtonPreviewVertical() {
    // This preview sets both icon pairs and a caution tag, so the vertical layout can be checked
    // with every optional part filled in.
    CNDockButton(
        tagMessage = "Neutral Message",
        tagStyle = CautionSublabel2,
        orientation = CNDockButtonOrientation.Vertical,
        primaryButtonLabel = "Text Label",
        primaryButtonIcons = Pair(
            first = CNIconModel(R.drawable.v_icon_time_thin_small, ""),
            second = CNIconModel(R.drawable.v_icon_caret_down_thin_small, "")
        ),
        primaryButtonOnClick = {},
        secondaryButtonLabel = "Text Label",
        secondaryButtonIcons = Pair(
            first = CNIconModel(R.drawable.v_icon_time_thin_small, ""),
            second = CNIconModel(R.drawable.v_icon_caret_down_thin_small, "")
        ),
        secondaryButtonOnClick = {},
    )
}

@Preview(showBackground = true)
@Composable
private fun CNDockButtonPreviewSingle() {
    CNDockButtonSingle(
        tagMessage = "Neutral Message",
        buttonLabel = "Text Label",
        buttonOnClick = {},
    )
}
