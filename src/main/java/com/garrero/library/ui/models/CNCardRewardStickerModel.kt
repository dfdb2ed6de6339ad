package com.garrero.library.ui.models

import java.io.Serializable

/**
 * A data class that describes a sticker's content for the reward component.
 */
data class CNCardRewardStickerModel(
    val progressText: String = "",
    val progressValue: Float = 0f
) : Serializable
