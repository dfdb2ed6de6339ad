/*
 * Anchors the promo tag to the card's top and start edges with the given margins. It sets no size
 * and no other edges.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

private class TopStartToParentConstraints(
    private val verticalSpaceToParent: Dp,
    private val horizontalSpaceToParent: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // The constructor takes the vertical margin first and the horizontal margin second,
            // which matches the factory's promoTagVertSpace, promoTagHorzSpace order.
            top.linkTo(parent.top, verticalSpaceToParent)
            start.linkTo(parent.start, horizontalSpaceToParent)
        }
    }
}

/** The promo tag sits in the card's top start corner. */
internal fun promoTagConstraint(
    promoTagVertSpace: Dp,
    promoTagHorzSpace: Dp
): (ConstrainScope) -> Unit = TopStartToParentConstraints(promoTagVertSpace, promoTagHorzSpace)
