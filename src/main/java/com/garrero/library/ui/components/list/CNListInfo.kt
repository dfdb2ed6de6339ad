/*
 * Draws a full-width Compose list row with an optional icon, a title and body column, and an
 * optional divider underneath. The model-based overload unpacks a CNListInfoModel and passes its
 * title, body, line limits, icon and rule-line flag to the content overload, which does all the
 * drawing. Press state is read from the interaction source and shown as a tinted background rather
 * than a ripple. Clicks fire only when isEnabled is true, and both overloads default it to false.
 * A preview stacks three variants.
 */
package com.garrero.library.ui.components.list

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garrero.R
import com.garrero.library.ui.components.divider.CNDivider
import com.garrero.library.ui.components.text.CNText
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.models.CNListInfoModel
import com.garrero.library.ui.modifiers.safeClickable
import com.garrero.library.ui.theme.CNTheme

/**
 * List item with an optional left icon, title and body
 * Can be clickable/non-clickable with press indication
 * Example:
 * ```
 * CNListInfo(
 *      model = CNListInfoModel(
 *          title = "Title",
 *          body = "Body",
 *          leftIcon = CNIconModel(
 *              icon = R.drawable.icon_trash,
 *              iconDescription = "trash",
 *              iconTint = Color.Red
 *          )
 *      ),
 *      isEnabled = true,
 *      onClick = { "clicked" }
 * )
 * ```
 */
@Composable
public fun CNListInfo(
    model: CNListInfoModel,
    leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
    onClick: () -> Unit,
    isEnabled: Boolean = false,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    backgroundColor: Color = CNTheme.colors.surfacePrimary
) {
    // onClick has no default in this overload, so callers must pass one. Because isEnabled still
    // defaults to false, the row ignores taps unless the caller enables it.
    CNListInfo(
        modifier = modifier,
        onClick = onClick,
        interactionSource = interactionSource,
        backgroundColor = backgroundColor,
        isEnabled = isEnabled,
        leftIcon = model.leftIcon,
        leftIconBoundingBoxSize = leftIconBoundingBoxSize,
        title = model.title,
        titleMaxLines = model.titleMaxLines,
        body = model.body,
        bodyMaxLines = model.bodyMaxLines,
        showRuleLine = model.showRuleLine
    )
}

//region Content
/**
 * List item with an optional left icon, title and body
 * Can be clickable/non-clickable with press indication
 * Example:
 * ```
 * CNListInfo(
 *      title = "Title",
 *      body = "Body",
 *      leftIcon = CNIconModel(
 *          icon = R.drawable.icon_trash,
 *          iconDescription = "trash",
 *          iconTint = Color.Red
 *      ),
 *      isEnabled = true,
 *      onClick = { "clicked" }
 * )
 * ```
 */
@Composable
public fun CNListInfo(
    title: String? = null,
    body: String? = null,
    titleMaxLines: Int = 1,
    bodyMaxLines: Int = 2,
    leftIcon: CNIconModel? = null,
    leftIconBoundingBoxSize: CNListIconBoxSize = CNListIconBoxSize.XS,
    showRuleLine: Boolean = false,
    onClick: () -> Unit = {},
    isEnabled: Boolean = false,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    backgroundColor: Color = CNTheme.colors.surfacePrimary
) {

    // collectIsPressedAsState turns press interactions into state, so the row recomposes when a
    // press starts or ends. If the caller passes its own source, outside code can watch the same
    // press state.
    val isPressed by interactionSource.collectIsPressedAsState()

    // compositeOver blends the overlay over the background using the overlay's alpha. For example,
    // a half-transparent black overlay over white gives mid grey. When the row is not pressed, the
    // caller's color is used unchanged.
    val basePrimaryBackgroundColor =
        if (isPressed) CNTheme.colors.pressedOverlay.compositeOver(backgroundColor)
        else backgroundColor

    // Modifier order matters here. background comes before safeClickable and padding, so both the
    // tint and the tap area cover the full row, including the side padding. indication is null
    // because the tint above is the only press feedback. This column adds only horizontal padding;
    // vertical spacing comes from the inner Row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(basePrimaryBackgroundColor)
            .safeClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
                onClick = onClick
            )
            .padding(
                horizontal = CNTheme.dimensions.spacerWidth.s,
                vertical = 0.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Keeping the vertical padding on this Row, not the outer column, puts the divider right
        // at the bottom edge with no space below it.
        Row(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = CNTheme.dimensions.spacerHeight.m
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerWidth.s)
        ) {
            // With no icon, the Row holds only the text column, so spacedBy adds no leading gap
            // and the text starts at the padded edge.
            leftIcon?.let {
                // The box sets the icon's footprint to the chosen CNListIconBoxSize value.
                // matchParentSize then stretches the icon to fill that square.
                Box(
                    modifier = Modifier.size(leftIconBoundingBoxSize.value),
                    contentAlignment = Alignment.Center
                ) {
                    // with(leftIcon) lets icon, iconDescription and iconTint be read from the icon
                    // model without a prefix.
                    with(leftIcon) {
                        Icon(
                            imageVector = icon,
                            contentDescription = iconDescription,
                            modifier = Modifier.matchParentSize(),
                            tint = iconTint
                        )
                    }
                }
            }
            // weight(1f) gives the text column all the width left after the icon and gap. Long
            // text is then cut off by maxLines instead of widening the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xxs),
                horizontalAlignment = Alignment.Start
            ) {
                // A null title emits nothing. spacedBy only spaces children that are present, so a
                // body-only row gets no gap above the body.
                title?.let { title ->
                    CNText(
                        text = title,
                        style = CNTheme.textStyle.title2,
                        maxLines = titleMaxLines
                    )
                }
                // The body uses the secondary content color and defaults to two lines, where the
                // title defaults to one.
                body?.let { body ->
                    CNText(
                        text = body,
                        style = CNTheme.textStyle.body2,
                        color = CNTheme.colors.contentSecondary,
                        maxLines = bodyMaxLines
                    )
                }
            }
        }
        // The divider sits inside the padded outer column, so it is inset by the s spacer on each
        // side rather than spanning the whole screen width.
        if (showRuleLine) {
            CNDivider(
                modifier = Modifier.fillMaxWidth(),
                color = CNTheme.colors.borderPrimary,
                thickness = CNTheme.dimensions.stroke.a
            )
        }
    }

}
//endregion

//region Preview
@Composable
@Preview(
    showBackground = true, showSystemUi = false, device = Devices.AUTOMOTIVE_1024p, widthDp = 720,
    heightDp = 360
)
/**
 * Shows three rows spaced by xs: text only, then icon with divider at the default XS box, then the
 * same at size S for comparison. None set isEnabled, so none respond to taps.
 */
private fun CNListInfoPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(CNTheme.dimensions.spacerHeight.xs),
        horizontalAlignment = Alignment.Start
    ) {
        CNListInfo(
            title = "Title",
            body = "Lorem ipsum dore"
        )
        CNListInfo(
            title = "Title",
            body = "Lorem ipsum dore",
            leftIcon = CNIconModel(
                vectorId = R.drawable.v_icon_profile_thin_medium,
                iconDescription = "Profile"
            ),
            showRuleLine = true
        )
        CNListInfo(
            title = "Title",
            body = "Lorem ipsum dore",
            leftIcon = CNIconModel(
                vectorId = R.drawable.v_icon_profile_thin_medium,
                iconDescription = "Profile"
            ),
            leftIconBoundingBoxSize = CNListIconBoxSize.S,
            showRuleLine = true
        )
    }
}
//endregion
