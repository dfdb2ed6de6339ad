/*
 * Holds the resolved appearance of one notice tag, as built by CNTagNoticeStyle.tagNoticeValue()
 * for drawing.
 */
package com.garrero.library.ui.components.tag

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle

data class CNTagNoticeValues(
    val textColor: Color,
    val textStyle: TextStyle,
    val icon: ImageVector,
    val iconDescription: String,
    val iconTint: Color,
)
