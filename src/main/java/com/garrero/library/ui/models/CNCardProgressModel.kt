package com.garrero.library.ui.models

/**
 * A data class that describes a card's content for the progress component.
 */
data class CNCardProgressModel(
    val restaurantName: String,
    val fulfillmentType: String,
    val status: String,
    val progressValue: Float? = null,
    val progressTimeLabel: String? = null,
    val progressTimeValue: String? = null,
)
