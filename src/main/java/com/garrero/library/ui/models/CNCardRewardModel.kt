package com.garrero.library.ui.models

import java.io.Serializable

/**
 * A data class that describes a card's content for the reward component.
 */
data class CNCardRewardModel<R>(
    val restaurantName: String,
    val address: String,
    val optOutText: String,
    val stickersList: List<CNCardRewardStickerModel> = listOf(),
    val data: R,
) : Serializable
