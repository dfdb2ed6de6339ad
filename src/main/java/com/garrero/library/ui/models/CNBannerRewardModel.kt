/*
 * Reward banner that implements CNMenuCarouselCardModel, with a message, learn-more text, optional
 * icon and progress, and a required payload.
 */
package com.garrero.library.ui.models

data class CNBannerRewardModel<R>(
    val message: String,
    val learnMoreText: String,
    val icon: CNIconModel? = null,
    val progressValue: Float? = null,
    val data: R
) : CNMenuCarouselCardModel<R>
