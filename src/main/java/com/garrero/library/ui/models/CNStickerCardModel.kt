/*
 * Pairs a collected count with a total count for a sticker card.
 */
package com.garrero.library.ui.models

data class CNStickerCardModel(
    val collectedCount: Int,
    val totalCount: Int
)
