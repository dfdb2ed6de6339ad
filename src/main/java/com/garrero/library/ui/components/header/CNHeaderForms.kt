@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garrero.R
import com.garrero.library.ui.models.CNIconModel

// The header as the account sheets call it: a title, a back icon and whether it collapses.

/**
 * [CNHeader] given its [state], whether it is [collapsible] by a swipe, its rule line and the back
 * icon ([model]) with what it does.
 */
@Composable
fun CNHeader(
    title: String,
    state: CNHeaderState,
    collapsible: Boolean,
    ruleLine: CNHeaderRuleLine,
    model: CNIconModel?,
    onBackClick: () -> Unit,
) = CNHeader(
    title = title,
    headerState = state,
    swipeable = collapsible,
    showRuleLine = ruleLine,
    leadingIcon = model,
    onLeadingIconClick = onBackClick
)

/**
 * [CNHeader] given its [state], its rule line and the left icon with what it does. The header
 * draws no shadow of its own, so [showShadow] changes nothing.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun CNHeader(
    title: String,
    state: CNHeaderState,
    showShadow: Boolean,
    ruleLine: CNHeaderRuleLine,
    leftIconModel: CNIconModel?,
    onLeftIconClick: () -> Unit,
    modifier: Modifier = Modifier,
) = CNHeader(
    title = title,
    modifier = modifier,
    headerState = state,
    showRuleLine = ruleLine,
    leadingIcon = leftIconModel,
    onLeadingIconClick = onLeftIconClick
)

/**
 * [CNHeader] as the checkout calls it: a rule line only when [showDivider], and the back key with
 * what pressing it does.
 */
@Composable
fun CNHeader(
    onBackKeyPressed: () -> Unit,
    title: String,
    headerState: CNHeaderState = rememberCNHeaderState(),
    showDivider: Boolean = true,
    backKey: CNIconModel? = null,
    modifier: Modifier = Modifier,
) = CNHeader(
    title = title,
    modifier = modifier,
    headerState = headerState,
    showRuleLine = if (showDivider) CNHeaderRuleLine.Always else CNHeaderRuleLine.Never,
    leadingIcon = backKey,
    onLeadingIconClick = onBackKeyPressed
)

/** [CNHeader] as the payment picker calls it: the dismiss icon and what it does. */
@Composable
fun CNHeader(
    onDismiss: () -> Unit,
    dismissIconModel: CNIconModel?,
    title: String,
    modifier: Modifier = Modifier,
    headerState: CNHeaderState = rememberCNHeaderState(),
) = CNHeader(
    title = title,
    modifier = modifier,
    headerState = headerState,
    leadingIcon = dismissIconModel,
    onLeadingIconClick = onDismiss
)

/**
 * [CNHeader] as the order detail calls it: a rule line only when [showDivider], the left icon and
 * an optional action on the right ([rightLabel]) with what they do.
 */
@Composable
fun CNHeader(
    leftIconOnClick: () -> Unit,
    title: String,
    headerState: CNHeaderState = rememberCNHeaderState(),
    showDivider: Boolean = true,
    leftIcon: CNIconModel? = null,
    rightLabel: String? = null,
    rightOnClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) = CNHeader(
    title = title,
    modifier = modifier,
    headerState = headerState,
    showRuleLine = if (showDivider) CNHeaderRuleLine.Always else CNHeaderRuleLine.Never,
    leadingIcon = leftIcon,
    onLeadingIconClick = leftIconOnClick,
    action = rightLabel,
    onActionClick = rightOnClick
)

/**
 * [CNHeader] as the unavailable-items sheet calls it: a close icon at the end that runs
 * [closeAction], and, when [showBackButton], a back arrow at the start that does the same.
 */
@Composable
fun CNHeader(
    closeAction: () -> Unit,
    screenTitle: String,
    closeButton: CNIconModel,
    headerState: CNHeaderState = rememberCNHeaderState(),
    showBackButton: Boolean = true,
    ruleLine: CNHeaderRuleLine = CNHeaderRuleLine.Always,
    modifier: Modifier = Modifier,
) = CNHeader(
    title = screenTitle,
    modifier = modifier,
    headerState = headerState,
    showRuleLine = ruleLine,
    leadingIcon = if (showBackButton) CNIconModel(R.drawable.v_icon_arrow_left_thin_medium, "Back") else null,
    onLeadingIconClick = closeAction,
    firstTrailingIcon = closeButton,
    onFirstTrailingIconClick = closeAction
)
