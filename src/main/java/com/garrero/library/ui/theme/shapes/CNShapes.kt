/*
 * Groups the theme's shape presets: two fixed shapes, plus factories that build rounded shapes
 * from a given radius.
 */
package com.garrero.library.ui.theme.shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object CNShapes {
    /**
     * CircleShape is a RoundedCornerShape at 50 percent, so ends stay fully round at any size.
     */
    val Pill: RoundedCornerShape = CircleShape
    val Rectangle: Shape = RectangleShape
    /**
     * Only the top corners are rounded; the bottom corners keep a zero radius.
     */
    fun TopRoundShape(radius: Dp): RoundedCornerShape =
        RoundedCornerShape(
            topStart = radius,
            topEnd = radius
        )

    fun AllRoundShape(radius: Dp): RoundedCornerShape =
        RoundedCornerShape(radius)
}
