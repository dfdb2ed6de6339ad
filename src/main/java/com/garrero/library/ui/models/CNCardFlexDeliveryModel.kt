/*
 * Pairs link and body strings with a no-argument link click callback.
 */
package com.garrero.library.ui.models

data class CNCardFlexDeliveryModel(
    val link: String,
    val body: String,
    val onLinkClick: () -> Unit,
)
