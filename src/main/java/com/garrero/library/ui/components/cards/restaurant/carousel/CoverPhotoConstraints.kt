/*
 * Builds the cover photo's placement as a reusable constraint lambda. It ties the photo to the
 * card's top and side edges and to the name below it, and stretches the photo to fill the space
 * between those anchors.
 */
package com.garrero.library.ui.components.cards.restaurant.carousel

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CoverPhotoConstraints(
    private val name: ConstrainedLayoutReference,
    private val coverPhotoToNameSpace: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The margin keeps the photo's bottom this far above the name's top. The factory below
            // feeds its coverPhotoHeight argument into this gap.
            bottom.linkTo(name.top, coverPhotoToNameSpace)
            height = Dimension.fillToConstraints
            width = Dimension.fillToConstraints
        }
    }
}

/** The cover photo fills the card above the name, [coverPhotoHeight] clear of it. */
internal fun coverPhotoConstraint(
    headerTextRef: ConstrainedLayoutReference,
    coverPhotoHeight: Dp
): (ConstrainScope) -> Unit = CoverPhotoConstraints(headerTextRef, coverPhotoHeight)
