/*
 * Describes a tag by its label text, a tag style, a label style and an optional icon.
 */
package com.garrero.library.ui.models

import com.garrero.library.ui.components.tag.CNTagLabelStyle
import com.garrero.library.ui.components.tag.CNTagStyle

import java.io.Serializable

data class CNTagModel(
    val label: String,
    val style: CNTagStyle,
    val labelStyle: CNTagLabelStyle,
    val icon: CNIconModel? = null
) : Serializable
