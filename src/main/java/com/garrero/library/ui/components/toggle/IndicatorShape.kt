/*
 * Draws an indicator that fills one of itemCount equal-width slots: the wrapped shape's outline is
 * built at slot width and full height, copied into a path, then shifted horizontally by offset.
 */
package com.garrero.library.ui.components.toggle

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class IndicatorShape(
    private val itemCount: Int,
    private val offset: Float,
    private val shape: Shape
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // With width 300 and itemCount 3, the inner shape is sized 100 wide at full height.
        val outline = shape.createOutline(
            size = size.copy(
                width = size.width / itemCount
            ),
            layoutDirection = layoutDirection,
            density = density
        )

        val path = Path().apply {
            addOutline(outline)
        }

        // The offset is in pixels and is applied as given, whatever the layoutDirection.
        path.translate(offset = Offset(offset, 0f))

        return Outline.Generic(path = path)
    }
}
