/*
 * Plain data for one order line: a label, an optional price and description, and a discount flag.
 */
package com.garrero.library.ui.models

data class CNOrderItemModel(
    val label: String,
    val price: String? = null,
    val description: String? = null,
    val isDiscount: Boolean = false,
)
