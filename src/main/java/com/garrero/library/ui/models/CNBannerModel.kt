/*
 * Banner content with a required title and action string plus an optional icon.
 */
package com.garrero.library.ui.models

data class CNBannerModel(
    val title: String,
    val icon: CNIconModel? = null,
    val action: String
)
