/*
 * Pairs a banner's body text with the icon shown beside it.
 */
package com.garrero.library.ui.models

data class CNListBannerModel(
    val body: String,
    val icon: CNIconModel
)
