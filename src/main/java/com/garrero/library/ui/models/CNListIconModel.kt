package com.garrero.library.ui.models

import java.io.Serializable

/**
 * Generic model for list item icons.
 */
data class CNListIconModel(
    val isOverFlow: Boolean,
    val quantity: Int,
    val text: String
) : Serializable
