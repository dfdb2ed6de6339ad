/*
 * Holds a link icon's content color for enabled and disabled states.
 */
package com.garrero.library.ui.components.link

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class CNLinkIconColors(
    val contentColor: Color,
    val disabledContentColor: Color,
)
