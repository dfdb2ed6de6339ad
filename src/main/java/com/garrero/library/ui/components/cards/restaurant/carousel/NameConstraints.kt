/*
 * Places the distance text just after the name on the same line, aligned with the name's top and
 * kept inside the card's end margin.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class NameConstraints(
    private val name: ConstrainedLayoutReference,
    private val horizontalSpaceToParent: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(name.top)
            // The start meets the name's end with no margin. The name's own end links back to this
            // start with its own gap.
            start.linkTo(name.end)
            end.linkTo(parent.end, horizontalSpaceToParent)
            // wrapContent keeps the distance at the width of its text, so the stretched name takes
            // up any change in the available width.
            width = Dimension.wrapContent
        }
    }
}

/** The distance follows the name on its line, up to the card's end margin. */
internal fun distanceConstraint(
    headerTextRef: ConstrainedLayoutReference,
    distanceTextStartHorzSpace: Dp
): (ConstrainScope) -> Unit = NameConstraints(headerTextRef, distanceTextStartHorzSpace)
