/*
 * Describes a dock button with a label, an optional tag message and icons, and is enabled by
 * default.
 */
package com.garrero.library.ui.models

data class CNDockButtonSingleModel(
    val label: String,
    val tagMessage: String? = null,
    val leadingIcon: CNIconModel? = null,
    val trailingIcon: CNIconModel? = null,
    val enabled: Boolean = true
)
