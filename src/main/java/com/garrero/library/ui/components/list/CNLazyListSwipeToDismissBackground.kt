/*
 * Draws the background behind a list row that is being swiped, driven only by the given
 * DismissState. The drag direction sets which edge the icon sits on. The target value sets both
 * the animated background color and whether the trash icon is outlined or filled. Nothing is drawn
 * until a drag has a direction.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.garrero.library.ui.components.list

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garrero.R
import com.garrero.library.ui.models.CNIconModel
import com.garrero.library.ui.theme.CNTheme

/**
 * Background component to use with [SwipeToDismiss]. This provides added visual feedback to the
 * user when using the swipe to dismiss gesture.
 */
@Composable
fun CNLazyListSwipeToDismissBackground(dismissState: DismissState) {
    // Returning here draws nothing while no drag direction exists, so an idle row shows no colored
    // strip.
    val dismissDirection = dismissState.dismissDirection ?: return
    val color by animateColorAsState(
        targetValue = when (dismissState.targetValue) {
            DismissValue.Default -> CNTheme.colors.contentSecondary
            // Both dismissed values share the caution color, so crossing the dismiss threshold in
            // either direction looks the same.
            DismissValue.DismissedToEnd,
            DismissValue.DismissedToStart -> CNTheme.colors.contentCaution
            null -> CNTheme.colors.transparent
        },
        label = ""
    )
    // The icon sits on the edge the drag uncovers, so a StartToEnd drag places it at the start
    // edge.
    val direction = when (dismissDirection) {
        DismissDirection.StartToEnd -> Alignment.CenterStart
        DismissDirection.EndToStart -> Alignment.CenterEnd
    }
    // The icon switches from the thin trash drawable to the filled one on the same condition that
    // turns the color from secondary to caution.
    val iconModel = CNIconModel(
        if (dismissState.targetValue == DismissValue.Default) {
            R.drawable.v_icon_trash_thin_medium
        } else {
            R.drawable.v_icon_trash_fill_medium
        },
        iconDescription = "trash icon"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = color)
            .padding(horizontal = CNTheme.dimensions.spacerWidth.s),
        contentAlignment = direction
    ) {
        Icon(
            imageVector = iconModel.icon,
            contentDescription = iconModel.iconDescription,
            modifier = Modifier.size(CNTheme.dimensions.boundingBox.xs),
            tint = CNTheme.colors.surfaceSecondary
        )
    }
}
