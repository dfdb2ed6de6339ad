/*
 * Holds an icon's description and tint plus one optional source, a drawable resource id or an
 * ImageVector, set by the secondary constructor used. The composable getters resolve that source,
 * falling back to a fixed icon.
 */
package com.garrero.library.ui.models

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import com.garrero.R

data class CNIconModel(
    val iconDescription: String,
    val iconTint: Color = Color.Unspecified
) {
    /**
     * These sit outside the primary constructor, so equals, hashCode and copy ignore both sources.
     */
    private var vectorId: Int? = null
    private var imageVector: ImageVector? = null

    constructor(
        vectorId: Int,
        iconDescription: String,
        iconTint: Color = Color.Unspecified
    ) : this(iconDescription, iconTint) {
        this.vectorId = vectorId
    }

    constructor(
        imageVector: ImageVector,
        iconDescription: String,
        iconTint: Color = Color.Unspecified
    ) : this(iconDescription, iconTint) {
        this.imageVector = imageVector
    }

    /**
     * Order of choice: imageVector first, then the resource id, else the Error icon.
     */
    @Composable
    fun getIcon(): ImageVector =
        imageVector ?: vectorId?.let { ImageVector.vectorResource(it) } ?: Icons.Default.Error

    /**
     * The same icon as getIcon(), read as a property.
     */
    val icon: ImageVector
        /**
         * JvmName stops this getter's JVM name from clashing with getIcon().
         */
        @Composable @JvmName("getIconProperty") get() = getIcon()

    /**
     * Reads only vectorId, so a model built from an ImageVector gets the caution drawable.
     */
    @Composable
    fun getImage(): Painter =
        vectorId?.let { painterResource(it) } ?: painterResource(R.drawable.v_icon_caution_thin_medium)
}
