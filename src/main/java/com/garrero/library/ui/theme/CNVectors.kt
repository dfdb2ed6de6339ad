package com.garrero.library.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.garrero.R

/**
 * The theme's named icons, read from the small thin icon set.
 */
object CNVectors {
    val place: ImageVector
        @Composable
        get() = ImageVector.vectorResource(R.drawable.v_icon_map_pin_thin_small)

    val chevronRight: ImageVector
        @Composable
        get() = ImageVector.vectorResource(R.drawable.v_icon_caret_right_thin_small)

    val phone: ImageVector
        @Composable
        get() = ImageVector.vectorResource(R.drawable.v_icon_phone_thin_small)

    /** Where an order comes from: the restaurant. */
    val happyFace: ImageVector
        @Composable
        get() = ImageVector.vectorResource(R.drawable.v_icon_restaurant_thin_medium)

    /** Where an order is dropped off. */
    val dropoff: ImageVector
        @Composable
        get() = ImageVector.vectorResource(R.drawable.v_icon_map_pin_fill_small)
}
