/*
 * Stretches the fulfillment line across the card with the same margin on both sides and a margin
 * to the card's bottom edge.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private class FillParentConstraints(
    private val horizontalSpaceToParent: Dp,
    private val verticalSpaceToParent: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, horizontalSpaceToParent)
            end.linkTo(parent.end, horizontalSpaceToParent)
            // The factory supplies promoTagVertSpace as this bottom margin.
            bottom.linkTo(parent.bottom, verticalSpaceToParent)
            // The width is the card width minus both side margins. For example, a 200dp card with
            // 12dp margins gives a 176dp line.
            width = Dimension.fillToConstraints
        }
    }
}

/** The fulfillment line spans the card's bottom. */
internal fun fulfillmentConstraint(
    headerTextStartHorzSpace: Dp,
    promoTagVertSpace: Dp
): (ConstrainScope) -> Unit = FillParentConstraints(headerTextStartHorzSpace, promoTagVertSpace)
