/*
 * Pairs a required title with a list of order list models.
 */
package com.garrero.library.ui.models

data class CNCardOrderSummaryModel(
    val title: String,
    val items: List<CNListOrderModel>,
)
