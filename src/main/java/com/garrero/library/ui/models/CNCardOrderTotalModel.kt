/*
 * Holds a list of subtotal items and one separate total item.
 */
package com.garrero.library.ui.models

data class CNCardOrderTotalModel(
    val subtotals: List<CNOrderItemModel>,
    val total: CNOrderItemModel,
)
