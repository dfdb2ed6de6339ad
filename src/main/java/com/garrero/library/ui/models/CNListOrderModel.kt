/*
 * Holds display text for one order line, with its modifiers and id.
 */
package com.garrero.library.ui.models

public data class CNListOrderModel(
    val quantity: String,
    val name: String,
    val price: String,
    val itemModifiers: List<CNOrderItemModel> = emptyList(),
    val notes: String? = null,
    val id: String
)
