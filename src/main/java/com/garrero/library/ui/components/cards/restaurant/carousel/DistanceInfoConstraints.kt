/*
 * Places the restaurant name as a reusable constraint lambda. It keeps a start margin to the card,
 * a gap before the distance reference and a gap above the fulfillment reference, and stretches its
 * width across the space between.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class DistanceInfoConstraints(
    private val horizontalSpaceToParent: Dp,
    private val distance: ConstrainedLayoutReference,
    private val nameToDistanceSpace: Dp,
    private val fulfillmentInfo: ConstrainedLayoutReference,
    private val nameToFulfillmentSpace: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, horizontalSpaceToParent)
            // The width runs from the start margin to this gap. For example, if the distance
            // starts at 150dp, the gap is 8dp and the start margin is 12dp, the name is 130dp
            // wide.
            end.linkTo(distance.start, nameToDistanceSpace)
            // No top link is set, so the name's vertical place depends only on this bottom anchor
            // to the fulfillment line.
            bottom.linkTo(fulfillmentInfo.top, nameToFulfillmentSpace)
            width = Dimension.fillToConstraints
        }
    }
}

/** The name fills the room left of the distance, above the fulfillment line. */
internal fun nameConstraint(
    headerTextStartHorzSpace: Dp,
    distanceTextRef: ConstrainedLayoutReference,
    headerTextEndHorzSpace: Dp,
    fulfillmentTextRef: ConstrainedLayoutReference,
    headerTextBottomVertSpace: Dp
): (ConstrainScope) -> Unit = DistanceInfoConstraints(
    headerTextStartHorzSpace, distanceTextRef, headerTextEndHorzSpace, fulfillmentTextRef,
    headerTextBottomVertSpace
)
