/*
 * Builds list-row selection controls in Compose: a label with an optional sublabel on the left, a
 * trailing control on the right, and an optional fading text banner underneath. The four public
 * entries of CNListSelectControl (Checkbox, Radio, Switch and Stepper) only pick the trailing
 * composable and pass everything else to the private ListSelectControl, which owns the layout, the
 * row click and the banner. No selection state lives here: callers pass selected or quantity and
 * change them in their callbacks, so a row only redraws differently once the caller's state
 * changes. A preview wires these entries to remembered state, and a private banner composable
 * draws a rounded, clickable message with a caret.
 */
package com.garrero.library.ui.components.list

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garrero.R
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.modifiers.DebounceInterval
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

/**
 * Groups the control variants so call sites read as CNListSelectControl.Checkbox and so on, while
 * the shared layout function stays private to this object.
 */
object CNListSelectControl {

    /**
     * The Material checkbox gets onCheckedChange = null, so it is display-only and does not take
     * taps itself. The whole row's onClick is the only input, and it must flip the caller's state
     * behind selected, or the box never changes.
     */
    @Composable
    fun Checkbox(
        label: String,
        subLabel: String?,
        selected: Boolean,
        backgroundColor: Color = CNTheme.colors.surfacePrimary,
        labelMaxLines: Int = 1,
        subLabelMaxLines: Int = 1,
        debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
        enabled: Boolean = true,
        showCaret: Boolean = false,
        bannerBody: String? = null,
        onBannerClick: () -> Unit = {},
        onClick: () -> Unit = {},
        modifier: Modifier = Modifier
    ) = ListSelectControl(
        label = label,
        subLabel = subLabel,
        backgroundColor = backgroundColor,
        labelMaxLines = labelMaxLines,
        subLabelMaxLines = subLabelMaxLines,
        debounceInterval = debounceInterval,
        enabled = enabled,
        showCaret = showCaret,
        bannerBody = bannerBody,
        styleComposable = {
            androidx.compose.material.Checkbox(
                checked = selected,
                onCheckedChange = null,
                enabled = enabled,
            )
        },
        onBannerClick = onBannerClick,
        onItemClick = onClick,
        modifier = modifier,
    )

    /**
     * Same contract as Checkbox, with a RadioButton whose onClick is null. Whether a tap selects
     * or toggles is up to the caller's onClick, because this function never changes selected.
     */
    @Composable
    fun Radio(
        label: String,
        subLabel: String?,
        selected: Boolean,
        backgroundColor: Color = CNTheme.colors.surfacePrimary,
        labelMaxLines: Int = 1,
        subLabelMaxLines: Int = 1,
        debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
        enabled: Boolean = true,
        showCaret: Boolean = false,
        bannerBody: String? = null,
        onBannerClick: () -> Unit = {},
        onClick: () -> Unit = {},
        modifier: Modifier = Modifier
    ) = ListSelectControl(
        label = label,
        subLabel = subLabel,
        backgroundColor = backgroundColor,
        labelMaxLines = labelMaxLines,
        subLabelMaxLines = subLabelMaxLines,
        debounceInterval = debounceInterval,
        enabled = enabled,
        showCaret = showCaret,
        bannerBody = bannerBody,
        styleComposable = {
            RadioButton(
                selected = selected,
                onClick = null,
                enabled = enabled,
            )
        },
        onBannerClick = onBannerClick,
        onItemClick = onClick,
        modifier = modifier,
    )

    /**
     * Uses a Material Switch with a null onCheckedChange, so dragging or tapping the switch itself
     * does nothing. Only the row click reaches the caller, who must invert selected.
     */
    @Composable
    fun Switch(
        label: String,
        subLabel: String?,
        selected: Boolean,
        backgroundColor: Color = CNTheme.colors.surfacePrimary,
        labelMaxLines: Int = 1,
        subLabelMaxLines: Int = 1,
        debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
        enabled: Boolean = true,
        showCaret: Boolean = false,
        bannerBody: String? = null,
        onBannerClick: () -> Unit = {},
        onClick: () -> Unit = {},
        modifier: Modifier = Modifier
    ) = ListSelectControl(
        label = label,
        subLabel = subLabel,
        backgroundColor = backgroundColor,
        labelMaxLines = labelMaxLines,
        subLabelMaxLines = subLabelMaxLines,
        debounceInterval = debounceInterval,
        enabled = enabled,
        showCaret = showCaret,
        bannerBody = bannerBody,
        styleComposable = {
            androidx.compose.material.Switch(
                checked = selected,
                onCheckedChange = null,
                enabled = enabled,
            )
        },
        onBannerClick = onBannerClick,
        onItemClick = onClick,
        modifier = modifier,
    )

    /**
     * Stepper forces showCaret to false, bannerBody to null, and the row and banner callbacks to
     * no-ops, so only the two buttons change anything. Quantity is never clamped here: the
     * caller's callbacks do the arithmetic, and the bounds only enable or disable the buttons.
     */
    @Composable
    fun Stepper(
        label: String,
        subLabel: String?,
        backgroundColor: Color = CNTheme.colors.surfacePrimary,
        labelMaxLines: Int = 1,
        subLabelMaxLines: Int = 1,
        debounceInterval: DebounceInterval = DebounceInterval.DEFAULT,
        enabled: Boolean = true,
        quantity: Int,
        onQuantityDecrease: () -> Unit,
        onQuantityIncrease: () -> Unit,
        minimum: Int,
        maximum: Int,
        modifier: Modifier = Modifier
    ) = ListSelectControl(
        label = label,
        subLabel = subLabel,
        backgroundColor = backgroundColor,
        labelMaxLines = labelMaxLines,
        subLabelMaxLines = subLabelMaxLines,
        debounceInterval = debounceInterval,
        enabled = enabled,
        showCaret = false,
        bannerBody = null,
        styleComposable = {
            // Decrease / quantity / increase, bounded by minimum and maximum
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Enabled only while the control is enabled and quantity is strictly above
                // minimum. With minimum 0, quantity 1 allows one more decrease to 0, and the
                // button then turns off.
                IconButton(
                    onClick = onQuantityDecrease,
                    enabled = enabled && quantity > minimum,
                ) {
                    CNText(
                        text = "-",
                        textStyle = CNTheme.textStyle.sublabel1,
                        textColor = CNTheme.colors.contentPrimary,
                    )
                }
                // Shows the caller's quantity as given, so a value outside minimum..maximum is
                // displayed unchanged. For example, 120 with maximum 99 shows 120 with the
                // increase button off and the decrease button on.
                CNText(
                    text = quantity.toString(),
                    textStyle = CNTheme.textStyle.sublabel1,
                    textColor = CNTheme.colors.contentPrimary,
                )
                // Mirrors the decrease rule. With maximum 99, quantity 98 can step to 99, and the
                // button disables there because 99 < 99 is false.
                IconButton(
                    onClick = onQuantityIncrease,
                    enabled = enabled && quantity < maximum,
                ) {
                    CNText(
                        text = "+",
                        textStyle = CNTheme.textStyle.sublabel1,
                        textColor = CNTheme.colors.contentPrimary,
                    )
                }
            }
        },
        onBannerClick = {},
        onItemClick = {},
        modifier = modifier,
    )

    /**
     * Shared layout behind every variant: an outer Column holding the clickable content row and,
     * below it, the animated banner. The caller's modifier goes on the outer Column, so size or
     * padding passed in applies to the banner too.
     */
    @Composable
    private fun ListSelectControl(
        label: String,
        subLabel: String?,
        backgroundColor: Color,
        labelMaxLines: Int,
        subLabelMaxLines: Int,
        debounceInterval: DebounceInterval,
        enabled: Boolean,
        showCaret: Boolean,
        bannerBody: String?,
        styleComposable: @Composable () -> Unit,
        onBannerClick: () -> Unit,
        onItemClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // background comes after the caller's modifier, so any padding the caller adds sits
        // outside the coloured area, while the banner below the row shares the same background.
        Column(
            modifier = modifier
                .background(backgroundColor)
        ) {
            // fillMaxWidth before safeClickable makes the full width tappable, and the padding
            // comes after the click modifier, so the padded margin also responds. The enabled and
            // debounceInterval values reach only this row click.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .safeClickable(
                        enabled = enabled,
                        debounceInterval = debounceInterval,
                        onClick = onItemClick,
                    )
                    .padding(
                        horizontal = CNTheme.dimensions.spacerWidth.s,
                        vertical = CNTheme.dimensions.spacerHeight.xs,
                    ),
                horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column whatever width the trailing controls leave.
                // Long labels therefore wrap up to labelMaxLines instead of pushing the checkbox
                // or stepper off the row.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(
                        space = CNTheme.dimensions.spacerHeight.xs,
                        alignment = Alignment.CenterVertically
                    ),
                ) {
                    // Label colour and style are fixed by the theme. Only the line limit is
                    // configurable, defaulting to 1 in every public variant.
                    CNText(
                        text = label,
                        textStyle = CNTheme.textStyle.sublabel1,
                        modifier = Modifier.fillMaxWidth(),
                        textColor = CNTheme.colors.contentPrimary,
                        maxLines = labelMaxLines
                    )
                    // A null sublabel emits no child at all, so spacedBy adds no gap and the label
                    // sits alone, centred by the CenterVertically arrangement.
                    subLabel?.let {
                        CNText(
                            text = it,
                            textStyle = CNTheme.textStyle.sublabel1,
                            textColor = CNTheme.colors.contentSecondary,
                            maxLines = subLabelMaxLines
                        )
                    }
                }
                // Trailing group holding the style control and the optional caret, kept xxs apart
                // so they read as one unit separate from the text.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.xxs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Draws whichever trailing control the public variant supplied. The closure
                    // captured selected or quantity at the call site, so it reflects the caller's
                    // current state on each recomposition.
                    styleComposable.invoke()
                    if (showCaret) {
                        // Remembered so the icon model is built once while the caret stays shown.
                        // If showCaret goes false and back to true, this block leaves the
                        // composition and the model is rebuilt.
                        val caret = remember {
                            CNIconModel(
                                R.drawable.v_icon_caret_right_thin_small,
                                "Caret Right"
                            )
                        }
                        // A fixed xs bounding box keeps the caret's footprint constant, so rows
                        // with and without other trailing content line up the same way.
                        Box(
                            modifier = Modifier.size(
                                CNTheme.dimensions.boundingBox.xs
                            ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                caret.icon,
                                contentDescription = caret.iconDescription,
                                tint = caret.iconTint,
                            )
                        }
                    }
                }
            }
            // Keyed on bannerBody: null to text fades the banner in, text to null fades it out,
            // and one text to another cross-fades. When the body is null the content lambda draws
            // nothing, leaving only the row.
            AnimatedContent(
                targetState = bannerBody,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "Animate banner visibility",
            ) { body ->
                if (body != null) {
                    // The banner text is its own click target, calling onBannerClick, separate
                    // from the row click above it. Its enabled flag and debounce are fixed
                    // literals rather than the row's parameters.
                    CNText(
                        text = body,
                        textStyle = CNTheme.textStyle.sublabel1,
                        modifier = Modifier
                            .fillMaxWidth()
                            .safeClickable(
                                enabled = true,
                                debounceInterval = DebounceInterval.DEFAULT,
                                onClick = onBannerClick,
                            ),
                        textColor = CNTheme.colors.contentSecondary,
                    )
                }
            }
        }
    }

}

/**
 * Preview of each variant on a Pixel 6 frame, driven by local state so taps behave as they would
 * for a real caller.
 */
@Composable
@Preview(device = Devices.PIXEL_6)
fun CNListSelectControlPreview() {
    // Remembered flags stand in for caller-owned selection. The two checkboxes start unchecked and
    // checked to show both states.
    var isSelected1 by remember {
        mutableStateOf(false)
    }
    var isSelected2 by remember {
        mutableStateOf(true)
    }

    // Stepper quantities start at 0 (at the minimum) and 1 (inside the range), so both bound
    // behaviours show up.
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
            // onClick inverts the remembered flag; without it the checkbox would never change,
            // since the control holds no state of its own.
            CNListSelectControl.Checkbox(
                label = "Chicken Taco",
                subLabel = "23.76",
                selected = isSelected1,
                labelMaxLines = 3,
                enabled = true,
                onClick = {
                    isSelected1 = !isSelected1
                }
            )
            CNListSelectControl.Checkbox(
                label = "Chicken Taco Lorem ipsum dolor sit amet",
                subLabel = "23.76",
                selected = isSelected2,
                labelMaxLines = 3,
                enabled = true,
                onClick = {
                    isSelected2 = !isSelected2
                }
            )

            // A disabled, unselected radio with no sublabel and a long label, showing the
            // three-line limit and the disabled look.
            CNListSelectControl.Radio(
                label = "Chicken Taco Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod",
                subLabel = null,
                selected = false,
                labelMaxLines = 3,
                enabled = false,
                onClick = {},
            )

            CNListSelectControl.Switch(
                label = "Chicken Taco Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                subLabel = null,
                selected = true,
                labelMaxLines = 3,
                enabled = false,
                onClick = {},
            )
            // The only preview row that uses the caret and the banner. Its three-line banner text
            // shows that the banner has no line limit.
            CNListSelectControl.Checkbox(
                label = "Label",
                subLabel = "Sublabel",
                selected = false,
                labelMaxLines = 3,
                enabled = false,
                showCaret = true,
                bannerBody = "Lorem ipsum dore\nMore Content\nEven More Content",
                onClick = {},
            )
            // Starts at quantity 0 with minimum 0, so the decrease button is disabled until one
            // increase happens.
            CNListSelectControl.Stepper(
                label = "Label",
                subLabel = "Sublabel",
                labelMaxLines = 3,
                quantity = quantity1,
                onQuantityDecrease = { quantity1 -= 1 },
                onQuantityIncrease = { quantity1 += 1 },
                minimum = 0,
                maximum = 99,
            )
            CNListSelectControl.Stepper(
                label = "Label",
                subLabel = "Sublabel",
                labelMaxLines = 3,
                enabled = false,
                quantity = quantity1,
                onQuantityDecrease = { quantity1 -= 1 },
                onQuantityIncrease = { quantity1 += 1 },
                minimum = 0,
                maximum = 99,
            )
            // Starts at 1, so both buttons are enabled at first, and one decrease reaches the
            // minimum and disables that button.
            CNListSelectControl.Stepper(
                label = "Label",
                subLabel = "Sublabel",
                labelMaxLines = 3,
                quantity = quantity2,
                onQuantityDecrease = { quantity2 -= 1 },
                onQuantityIncrease = { quantity2 += 1 },
                minimum = 0,
                maximum = 99,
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
    // The rounded background is drawn, then clip bounds the later drawing, so the click ripple
    // from safeClickable stays inside the rounded corners. Padding comes last, so the whole padded
    // surface is clickable.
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
        // Top alignment keeps a multi-line message anchored to the top, while the caret overrides
        // this for itself further down.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space = CNTheme.dimensions.spacerWidth.XS),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the message take the space left after the caret, so long text wraps
            // rather than squeezing the icon.
            CNText(
                text = message,
                style = CNTheme.textStyle.body2,
                modifier = Modifier.weight(1f),
            )

            // Caret icon drawn directly, not through a clickable control
            val caretRightThinSmallIcon = remember {
                // Remembered so the icon model is created once per composition of the banner, not
                // on every recomposition.
                CNIconModel(
                    vectorId = R.drawable.v_icon_caret_right_thin_small,
                    iconDescription = "Caret Right"
                )
            }
            // align(CenterVertically) centres only the caret within the row, overriding the row's
            // Top alignment, and the fixed XS size keeps its width stable beside the weighted
            // text.
            Box(
                modifier = Modifier
                    .size(CNTheme.dimensions.boundingBox.XS)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                // Draws the caret with the model's own description and tint, so the icon's
                // accessibility text comes from the model.
                Icon(
                    caretRightThinSmallIcon.icon,
                    contentDescription = caretRightThinSmallIcon.iconDescription,
                    tint = caretRightThinSmallIcon.iconTint
                )
            }
        }
    }
}
