/*
 * Applies padding given in raw pixels by converting each side to dp with the current screen
 * density.
 */
package com.garrero.library.ui.modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo

fun Modifier.pixelPadding(
  start: Int = 0,
  top: Int = 0,
  end: Int = 0,
  bottom: Int = 0
) = composed(
  inspectorInfo = debugInspectorInfo {
    // The layout inspector lists this as padding but shows the pixel values, not the converted dp.
    name = "padding"
    properties["start"] = start
    properties["top"] = top
    properties["end"] = end
    properties["bottom"] = bottom
  }
) {
  // Read during composition, so at density 3 a value of 30 pixels becomes 10 dp.
  val density = LocalDensity.current
  padding(
    start = with(density) { start.toDp() },
    top = with(density) { top.toDp() },
    end = with(density) { end.toDp() },
    bottom = with(density) { bottom.toDp() }
  )
}
