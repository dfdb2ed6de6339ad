package com.garrero.library.ui.components.toggle

import androidx.compose.ui.unit.Dp

/**
 * Where one toggle item sits in the row: its start offset and its width.
 */
internal data class ToggleStateItemPosition(
    val offset: Dp,
    val width: Dp
)
