/*
 * Holds four Dp elevation levels; the default uses 0, 8, 16 and 24dp.
 */
package com.garrero.library.ui.theme.dimensions

import androidx.compose.ui.unit.Dp

data class CNElevation(
    val none: Dp,
    val small: Dp,
    val medium: Dp,
    val large: Dp,
)
