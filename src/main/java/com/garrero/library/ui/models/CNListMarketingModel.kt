/*
 * Holds a marketing row's content and a payload R; unlike the sibling models, it is not a
 * BoundedListItem.
 */
package com.garrero.library.ui.models

data class CNListMarketingModel<R>(
    val message: String,
    val learnMoreText: String,
    val icon: CNIconModel? = null,
    val progressValue: Float? = null,
    val isChecked: Boolean? = null,
    val showLearnMore: Boolean = true,
    val data: R,
)
