package com.garrero.library.ui.components.list

import androidx.annotation.IntRange
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garrero.R
import com.garrero.library.ui.components.checkbox.CNCheckbox
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.radio.CNRadio
import com.garrero.library.ui.components.switch_.CNSwitch
import com.garrero.library.ui.components.text.CNClickableText
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNClickableTextModel
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * A Radio Row that contains various pieces of information with a radio button as a right control.
 *
 * [enabled] whether the container is clickable and shows the pressed overlay; also passed to the
 * radio button.
 *
 * [backgroundColor] container's background color.
 *
 * [titleMaxLines] max number of lines before the title text overflows with "...".
 *
 * [bodyMaxLines] max number of lines before the body text overflows with "...".
 *
 * [showRuleLine] indicates whether to show the rule line.
 *
 * [interactionSource] A set of events decorating interactions with visual effects relevant to the
 * container.
 *
 * [debounceInterval] A debounce interval of the click on the container.
 *
 * [bodyClickableTextModels] to make particular text values in the [body] clickable with an
 * underline.
 *
 * [onBodyTextClick] a callback for when any one of [bodyClickableTextModels] is clicked.
 *
 * [onClick] a callback for when the container is clicked; a radio button is a place-holder,
 * never actual click listener.
 */
@Composable
fun CNListControlRadio(
    selected: Boolean,
    title: String? = null,
    body: String? = null,
    @IntRange(from = 1L) titleMaxLines: Int = 1,
    @IntRange(from = 1L) bodyMaxLines: Int = 2,
    leftIcon: CNIconModel? = null,
    leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
    showRuleLine: Boolean = true,
    enabled: Boolean = true,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    bodyClickableTextModels: List<CNClickableTextModel> = emptyList(),
    onBodyTextClick: (clickedText: AnnotatedString.Range<String>) -> Unit = {},
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // All three public rows forward every argument unchanged and differ only in the control passed
    // as rightControl. A new shared parameter must be added to each wrapper and to CNListControl.
    CNListControl(
        title = title,
        body = body,
        titleMaxLines = titleMaxLines,
        bodyMaxLines = bodyMaxLines,
        leftIcon = leftIcon,
        leftIconBoundingBoxSize = leftIconBoundingBoxSize,
        showRuleLine = showRuleLine,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        bodyClickableTextModels = bodyClickableTextModels,
        onBodyTextClick = onBodyTextClick,
        onClick = onClick,
        debounceInterval = debounceInterval,
        modifier = modifier,
        rightControl = { CNRadio(selected = selected, onClick = null, enabled = enabled) }
    )
}

/**
 * A Selectable Row that contains various pieces of information with a checkbox as a right control.
 *
 * [enabled] whether the container is clickable and shows the pressed overlay; also passed to the
 * checkbox.
 *
 * [backgroundColor] container's background color.
 *
 * [titleMaxLines] max number of lines before the title text overflows with "...".
 *
 * [bodyMaxLines] max number of lines before the body text overflows with "...".
 *
 * [showRuleLine] indicates whether to show the rule line.
 *
 * [interactionSource] A set of events decorating interactions with visual effects relevant to the
 * container.
 *
 * [debounceInterval] A debounce interval of the click on the container.
 *
 * [bodyClickableTextModels] to make particular text values in the [body] clickable with an
 * underline.
 *
 * [onBodyTextClick] a callback for when any one of [bodyClickableTextModels] is clicked.
 *
 * [onClick] a callback for when the container is clicked; a checkbox is a place-holder,
 * never actual click listener.
 */
@Composable
fun CNListControlCheckbox(
    checked: Boolean,
    title: String? = null,
    body: String? = null,
    @IntRange(from = 1L) titleMaxLines: Int = 1,
    @IntRange(from = 1L) bodyMaxLines: Int = 2,
    leftIcon: CNIconModel? = null,
    leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
    showRuleLine: Boolean = true,
    enabled: Boolean = true,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    bodyClickableTextModels: List<CNClickableTextModel> = emptyList(),
    onBodyTextClick: (clickedText: AnnotatedString.Range<String>) -> Unit = {},
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Same forwarding as the radio row, with a checkbox as the display-only right control.
    CNListControl(
        title = title,
        body = body,
        titleMaxLines = titleMaxLines,
        bodyMaxLines = bodyMaxLines,
        leftIcon = leftIcon,
        leftIconBoundingBoxSize = leftIconBoundingBoxSize,
        showRuleLine = showRuleLine,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        bodyClickableTextModels = bodyClickableTextModels,
        onBodyTextClick = onBodyTextClick,
        onClick = onClick,
        debounceInterval = debounceInterval,
        modifier = modifier,
        rightControl = { CNCheckbox(checked = checked, onCheckedChange = null, enabled = enabled) }
    )
}

/**
 * A Toggleable Row that contains various pieces of information with a switch as a right control.
 *
 * [enabled] whether the container is clickable and shows the pressed overlay; also passed to the
 * switch.
 *
 * [backgroundColor] container's background color.
 *
 * [titleMaxLines] max number of lines before the title text overflows with "...".
 *
 * [bodyMaxLines] max number of lines before the body text overflows with "...".
 *
 * [showRuleLine] indicates whether to show the rule line.
 *
 * [interactionSource] A set of events decorating interactions with visual effects relevant to the
 * container.
 *
 * [debounceInterval] A debounce interval of the click on the container.
 *
 * [bodyClickableTextModels] to make particular text values in the [body] clickable with an
 * underline.
 *
 * [onBodyTextClick] callback for when any one of [bodyClickableTextModels] is clicked.
 *
 * [onClick] callback for when the container is clicked; a switch is a place-holder,
 * never actual click listener.
 */
@Composable
fun CNListControlSwitch(
    checked: Boolean,
    title: String? = null,
    body: String? = null,
    @IntRange(from = 1L) titleMaxLines: Int = 1,
    @IntRange(from = 1L) bodyMaxLines: Int = 2,
    leftIcon: CNIconModel? = null,
    leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
    showRuleLine: Boolean = true,
    enabled: Boolean = true,
    backgroundColor: Color = CNTheme.colors.surfacePrimary,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
    bodyClickableTextModels: List<CNClickableTextModel> = emptyList(),
    onBodyTextClick: (clickedText: AnnotatedString.Range<String>) -> Unit = {},
    onClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Same forwarding as the radio row, with a switch as the display-only right control.
    CNListControl(
        title = title,
        body = body,
        titleMaxLines = titleMaxLines,
        bodyMaxLines = bodyMaxLines,
        leftIcon = leftIcon,
        leftIconBoundingBoxSize = leftIconBoundingBoxSize,
        showRuleLine = showRuleLine,
        backgroundColor = backgroundColor,
        interactionSource = interactionSource,
        enabled = enabled,
        bodyClickableTextModels = bodyClickableTextModels,
        onBodyTextClick = onBodyTextClick,
        onClick = onClick,
        debounceInterval = debounceInterval,
        modifier = modifier,
        rightControl = { CNSwitch(checked = checked, onCheckedChange = null, enabled = enabled) }
    )
}

/**
 * Shared layout behind the radio, checkbox and switch rows. A row is an optional icon, then a
 * title/body column, then rightControl, with an optional divider under it. With both title and
 * body null, the row still shows the icon and control with an empty, weighted text column.
 */
@Composable
private fun CNListControl(
    title: String?,
    body: String?,
    @IntRange(from = 1L) titleMaxLines: Int,
    @IntRange(from = 1L) bodyMaxLines: Int,
    leftIcon: CNIconModel?,
    leftIconBoundingBoxSize: CNListIconBoxSize,
    showRuleLine: Boolean,
    backgroundColor: Color,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    bodyClickableTextModels: List<CNClickableTextModel>,
    onBodyTextClick: (clickedText: AnnotatedString.Range<String>) -> Unit,
    onClick: () -> Unit,
    debounceInterval: DebounceInterval,
    modifier: Modifier,
    rightControl: @Composable () -> Unit
) {
    // The pressed overlay is drawn by hand because the clickable below passes indication = null.
    // The overlay is only shown while pressed AND enabled, so a disabled row never changes colour
    // even if presses are still collected from a shared interactionSource.
    val isPressed by interactionSource.collectIsPressedAsState()
    val containerColor = if (isPressed && enabled) {
        // compositeOver blends the overlay's alpha onto backgroundColor, so the result is opaque
        // whenever backgroundColor is. A transparent overlay leaves the background unchanged.
        CNTheme.colors.pressedOverlay.compositeOver(backgroundColor)
    } else {
        backgroundColor
    }

    // Modifier order matters. The caller's modifier comes first so it wraps everything. background
    // and safeClickable come before padding, so the fill and the touch target both span the
    // horizontal padding. Moving padding earlier would leave unpainted, unclickable side strips.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(containerColor)
            .safeClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                debounceInterval = debounceInterval,
                onClick = onClick
            )
            .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Vertical padding is applied here rather than on the outer Column, so the divider stays
        // flush with the bottom of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = CNTheme.dimensions.spacerHeight.m),
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no leftIcon, the text column starts at the padded edge. spacedBy adds no gap
            // for an absent child.
            if (leftIcon != null) {
                // The fixed-size box centres the icon inside leftIconBoundingBoxSize. Text in rows
                // with different icon sizes still lines up when they share the same box size.
                Box(
                    modifier = Modifier.size(leftIconBoundingBoxSize.value),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = leftIcon.icon,
                        contentDescription = leftIcon.iconDescription,
                        tint = leftIcon.iconTint
                    )
                }
            }

            // weight(1f) gives the text column all width left after the icon and spacing, which
            // keeps rightControl pinned at the end. Long titles and bodies wrap and truncate at
            // their maxLines instead of pushing the control off the row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                // Only null omits the title. An empty string still emits a CNText and takes up a
                // line's height.
                if (title != null) {
                    CNText(
                        text = title,
                        style = CNTheme.textStyle.title2,
                        color = CNTheme.colors.contentPrimary,
                        maxLines = titleMaxLines
                    )
                }

                // Only null omits the body. An empty string still renders.
                if (body != null) {
                    // The clickable-text path is used only when there are models to mark. An empty
                    // list falls back to plain CNText, so onBodyTextClick is never wired in that
                    // case.
                    if (bodyClickableTextModels.isNotEmpty()) {
                        // toTypedArray copies the list into an array for the vararg-style
                        // styleArgs parameter. It runs on every recomposition.
                        CNClickableText(
                            text = body,
                            clickableTextModels = bodyClickableTextModels.toTypedArray(),
                            color = CNTheme.colors.contentSecondary,
                            style = CNTheme.textStyle.body2,
                            maxLines = bodyMaxLines,
                            onClick = onBodyTextClick
                        )
                    } else {
                        CNText(
                            text = body,
                            style = CNTheme.textStyle.body2,
                            color = CNTheme.colors.contentSecondary,
                            maxLines = bodyMaxLines
                        )
                    }
                }
            }
            // Each right control is built with a null change callback, so it shows state only.
            // Taps go to the container's onClick, and the caller must flip selected or checked
            // itself.
            rightControl()
        }
        // The divider sits outside the Row, below its vertical padding, but inside the outer
        // horizontal padding. It is therefore inset from both edges and is part of the clickable,
        // coloured area.
        if (showRuleLine) {
            CNDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = CNTheme.dimensions.stroke.a
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CNListControlRadioPreview() {
    // Both preview rows read and toggle this one state, so tapping either row flips both.
    var selected by remember { mutableStateOf(true) }
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs)
    ) {
        // Tapping "Click me" calls the no-op onBodyTextClick. Tapping elsewhere on the row toggles
        // selected.
        CNListControlRadio(
            selected = selected,
            title = "Title",
            body = "Lorem ipsum dore Click me.",
            leftIcon = CNIconModel(R.drawable.v_icon_profile_thin_medium, "Profile"),
            bodyClickableTextModels = listOf(
                CNClickableTextModel(
                    text = "Click me",
                    tag = "click_me",
                    annotation = "click_me"
                )
            ),
            onBodyTextClick = {},
            onClick = { selected = !selected }
        )

        // The S box size shows a larger icon in a larger box next to the default XS row above.
        CNListControlRadio(
            selected = selected,
            title = "Title",
            body = "Lorem ipsum dore Click me.",
            leftIcon = CNIconModel(R.drawable.v_icon_promo_fill_large, "Profile"),
            leftIconBoundingBoxSize = CNListIconBoxSize.S,
            bodyClickableTextModels = listOf(
                CNClickableTextModel(
                    text = "Click me",
                    tag = "click_me",
                    annotation = "click_me"
                )
            ),
            onClick = { selected = !selected }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CNListControlCheckboxPreview() {
    // One state drives both checkbox rows, so they always show the same checked value.
    var checked by remember { mutableStateOf(true) }
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs)
    ) {
        CNListControlCheckbox(
            checked = checked,
            title = "Title",
            body = "Lorem ipsum dore Click me.",
            leftIcon = CNIconModel(R.drawable.v_icon_profile_thin_medium, "Profile"),
            bodyClickableTextModels = listOf(
                CNClickableTextModel(
                    text = "Click me",
                    tag = "click_me",
                    annotation = "click_me"
                )
            ),
            onClick = { checked = !checked }
        )

        // No clickable models are given here, so the body renders through plain CNText.
        CNListControlCheckbox(
            checked = checked,
            title = "Title",
            body = "Lorem ipsum dore",
            leftIcon = CNIconModel(R.drawable.v_icon_promo_fill_large, "Profile"),
            leftIconBoundingBoxSize = CNListIconBoxSize.S,
            onClick = { checked = !checked }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun CNListControlSwitchPreview() {
    // One state drives all three switch rows.
    var checked by remember { mutableStateOf(true) }
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs)
    ) {
        CNListControlSwitch(
            checked = checked,
            title = "Title",
            body = "Lorem ipsum dore Click me.",
            leftIcon = CNIconModel(R.drawable.v_icon_profile_thin_medium, "Profile"),
            bodyClickableTextModels = listOf(
                CNClickableTextModel(
                    text = "Click me",
                    tag = "click_me",
                    annotation = "click_me"
                )
            ),
            onClick = { checked = !checked },
        )

        // No title is given here, so only the body appears beside the icon.
        CNListControlSwitch(
            checked = checked,
            body = "Lorem ipsum dore",
            leftIcon = CNIconModel(R.drawable.v_icon_profile_thin_medium, "Profile"),
            onClick = { checked = !checked }
        )

        CNListControlSwitch(
            checked = checked,
            title = "Title",
            body = "Lorem ipsum dore",
            leftIcon = CNIconModel(R.drawable.v_icon_promo_fill_large, "Profile"),
            leftIconBoundingBoxSize = CNListIconBoxSize.S,
            onClick = { checked = !checked }
        )
    }
}
