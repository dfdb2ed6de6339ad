/*
 * Pins the order-ahead sticker to the card's end margin and to the cover photo's bottom edge, and
 * returns this placement as a reusable constraint lambda.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class EndBottomConstraints(
    private val horizontalSpaceToParent: Dp,
    private val coverPhoto: ConstrainedLayoutReference,
    private val orderAheadToCoverPhotoBottom: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end, horizontalSpaceToParent)
            // The margin lifts the sticker's bottom above the photo's bottom by this amount. No
            // width and no top are set here.
            bottom.linkTo(coverPhoto.bottom, orderAheadToCoverPhotoBottom)
        }
    }
}

/** The order-ahead sticker sits at the end of the cover photo's bottom edge. */
internal fun orderAheadConstraint(
    orderAheadHorzSpace: Dp,
    coverPhotoRef: ConstrainedLayoutReference,
    orderAheadVertSpace: Dp
): (ConstrainScope) -> Unit = EndBottomConstraints(orderAheadHorzSpace, coverPhotoRef, orderAheadVertSpace)
